package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity
import com.google.gson.reflect.TypeToken

/**
 * The nullable marker is invisible to reflection, so Gson sees plain LorvalinMarketEntity.
 */
class MarketEntityTypeToken internal constructor() : TypeToken<LorvalinMarketEntity?>()
