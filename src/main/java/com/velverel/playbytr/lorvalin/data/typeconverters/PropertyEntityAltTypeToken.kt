/*
 * Carries the LorvalinPropertyEntity type so Gson can parse JSON into that class.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity
import com.google.gson.reflect.TypeToken

class PropertyEntityAltTypeToken internal constructor() : TypeToken<LorvalinPropertyEntity?>()
