package com.velverel.playbytr.explore.model

/**
 * Enum for when filter data is updated and should be applied
 */
enum class FiltrationTriggerSource {
    MARKET_CHANGED,
    APPLY_ON_CLICK,
    /**
     * Used when no known trigger applies.
     */
    UNKNOWN
}
