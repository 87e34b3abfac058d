package com.velverel.playbytr.offers.models

/**
 * enabled and visible are independent, so a visible CTA may still be disabled.
 */
data class OfferDetailsMainCTA(val ctaString: String?, val enabled: Boolean, val visible: Boolean)
