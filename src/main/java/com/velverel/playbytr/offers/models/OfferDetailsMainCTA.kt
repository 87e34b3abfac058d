/*
 * Holds the main call-to-action's label and whether it is enabled and visible.
 */
package com.velverel.playbytr.offers.models

data class OfferDetailsMainCTA(val text: String?, val enabled: Boolean, val visible: Boolean)
