/*
 * Carries the full generic type of a nullable FeaturedImageEntityModel list so Gson can rebuild
 * its elements.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.models.FeaturedImageEntityModel
import com.google.gson.reflect.TypeToken

class FeaturedImageListAltTypeToken internal constructor() : TypeToken<List<FeaturedImageEntityModel?>?>()
