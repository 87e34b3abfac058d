/*
 * Carries the full generic type of a nullable LorvalinPropertyEntity list so Gson can parse it.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity
import com.google.gson.reflect.TypeToken

class PropertyEntityListTypeToken internal constructor() : TypeToken<List<LorvalinPropertyEntity?>?>()
