/*
 * Carries the full generic type of a nullable ImageEntityModel list so Gson can parse it.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.models.ImageEntityModel
import com.google.gson.reflect.TypeToken

class ImageListAltTypeToken internal constructor() : TypeToken<List<ImageEntityModel?>?>()
