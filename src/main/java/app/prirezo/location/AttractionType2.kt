package app.prirezo.location

import app.util3.CacheKey

/** The cache slots of the home screen's Target content. */
enum class AttractionType2 : CacheKey {
    GLOBAL_CARDS,
    CURRENT_MARKET_CARDS,
    CATEGORIES,
    ADOBE_TARGET,
    CURRENT_LOCATION_SECTIONS
}
