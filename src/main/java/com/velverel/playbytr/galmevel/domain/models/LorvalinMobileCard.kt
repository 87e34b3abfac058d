package com.velverel.playbytr.galmevel.domain.models

import kotlinx.serialization.Serializable
import app.util3.StringUtils

/**
 * Represents a single mobile card as parsed from Lorvalin.
 * Contains all fields for display, categorization, and navigation.
 *
 * @property id Unique identifier for the card
 * @property productId Product identifier (if any)
 * @property name Display name of the card
 * @property rank Display rank/order
 * @property propertyCode Property code
 * @property propertyName Human-readable property name
 * @property mobileCardCategory Category (e.g., 'Target', 'Global')
 * @property actionUrl Action URL for navigation
 * @property image Nested image object
 */
@Serializable
data class LorvalinMobileCard(
    val id: String? = null,
    val productId: String? = null,
    val name: String? = null,
    val rank: Int? = null,
    val propertyCode: String? = null,
    var propertyName: String? = null,
    val mobileCardCategory: String? = null,
    var actionUrl: String? = null,
    var image: LorvalinMobileCardImage? = null
) {

    /**
     * Returns true if this card is a 'Target Fail' mobile card.
     */
    fun isTargetFail(): Boolean {
        // A card matches only when every display field is non-blank. The category check ignores
        // case, so "target fail" also matches, and a null category never matches.
        return StringUtils.isNotBlank(id) &&
                StringUtils.isNotBlank(name) &&
                StringUtils.isNotBlank(actionUrl) &&
                StringUtils.isNotBlank(image?.url) &&
                StringUtils.isNotBlank(productId) &&
                mobileCardCategory.equals("Target Fail", ignoreCase = true)
    }

    /**
     * Returns true if this card is a 'Global' mobile card.
     */
    fun isGlobal(): Boolean {
        // The category strings differ, so one card can match at most one of the three checks.
        return StringUtils.isNotBlank(id) &&
                StringUtils.isNotBlank(name) &&
                StringUtils.isNotBlank(actionUrl) &&
                StringUtils.isNotBlank(image?.url) &&
                StringUtils.isNotBlank(productId) &&
                mobileCardCategory.equals("Global", ignoreCase = true)
    }

    /**
     * Returns true if this card is a 'Target' mobile card.
     */
    fun isTarget(): Boolean {
        // Unlike the Target Fail and Global checks, this one does not require productId.
        return StringUtils.isNotBlank(id) &&
                StringUtils.isNotBlank(name) &&
                StringUtils.isNotBlank(actionUrl) &&
                StringUtils.isNotBlank(image?.url) &&
                mobileCardCategory.equals("Target", ignoreCase = true)
    }

}
