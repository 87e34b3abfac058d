/*
 * Carries the LorvalinMarketEntity type so Gson can parse JSON into that class.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity
import com.google.gson.reflect.TypeToken

class MarketEntityAltTypeToken internal constructor() : TypeToken<LorvalinMarketEntity?>()
