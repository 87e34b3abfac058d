package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity
import com.google.gson.reflect.TypeToken

/**
 * The nullable marker is invisible to reflection, so Gson sees plain LorvalinPropertyEntity.
 */
class PropertyEntityTypeToken internal constructor() : TypeToken<LorvalinPropertyEntity?>()
