/*
 * Carries the full generic type of a nullable LorvalinMarketEntity list so Gson can parse it.
 */
package com.velverel.playbytr.lorvalin.data.typeconverters

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity
import com.google.gson.reflect.TypeToken

class MarketEntityListAltTypeToken internal constructor() : TypeToken<List<LorvalinMarketEntity?>?>()
