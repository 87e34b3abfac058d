package com.velverel.playbytr.prirezo.model

/**
 * How a tap on a Target card is tracked: the state name (the card's app measurement) and the
 * source (the mbox the card came from). Either may be missing.
 */
data class TargetAnalyticValues(
    val eventName: String?,
    val source: String?
)
