/*
 * Carries the full generic type of a nullable ThumbnailEntityModel list so Gson can parse it.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.models.ThumbnailEntityModel
import com.google.gson.reflect.TypeToken

class ThumbnailListAltTypeToken internal constructor() : TypeToken<List<ThumbnailEntityModel?>?>()
