package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.empire.model.Market

/** The kinds of attraction whose fetch time is kept, each under its table's name. */
enum class CacheKey(private val tableName: String) {
    RESTAURANTS("restaurants"),
    SHOWS("shows"),
    ACTIVITIES("things_to_do");

    /** The cache-time key of this kind for [market], e.g. "shows_LV". */
    fun tableNameFor(market: Market): String = "${tableName}_${market.marketCode}"
}
