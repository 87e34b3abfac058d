/*
 * Models one rewards tier as read by Gson, with every field nullable, and adds helpers that
 * compare tiers by minimum credits and format that minimum for display.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName
import java.text.NumberFormat

data class Tier(
    @SerializedName("name")
    val name: String?,

    @SerializedName("mincredits")
    val minCredits: Int?,

    @SerializedName("maxcredits")
    val maxCredits: Int?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("mobiledescription")
    val mobileDescription: String?,

    @SerializedName("guestprofiletiercode")
    val guestProfileTierCode: String?,

    @SerializedName("color")
    val color: String?,

    @SerializedName("fontcolor")
    val fontColor: String?,

    @SerializedName("rewardsTopBenefitsTable")
    val rewardsTopBenefitsTable: List<RewardsTopBenefitsTable>?,

    @SerializedName("caesarsrewardsvisapromotext")
    val velverelRewardsVisaPromoText: String?,

    @SerializedName("mobileImage")
    val mobileImage: TierImages?,

    @SerializedName("isEarnable")
    val isEarnable: Boolean?,

    @SerializedName("isPublic")
    val isPublic: Boolean?,

    @SerializedName("byInvitation")
    val byInvitation: Boolean?,

    @SerializedName("airshipTag")
    val airshipTag: String?,

    ) {

    /**
     * Returns true when no tier is given or when this tier's minimum credits exceed the given
     * tier's; a missing minimum counts as Int.MIN_VALUE, so 500 against null gives true and null
     * against null gives false.
     */
    fun isAboveMinCredits(userTier: Tier?): Boolean {
        userTier ?: return true

        return try {
            (minCredits ?: Int.MIN_VALUE) > (userTier.minCredits ?: Int.MIN_VALUE)

        } catch (ex: Exception) {
            true
        }
    }

    fun getFormattedMinCredits(): String {
        minCredits ?: return ""
        // Uses the default locale's grouping, so 15000 may show as 15,000; a null minimum gives an
        // empty string.
        return NumberFormat.getNumberInstance().format(minCredits) ?: ""
    }
}
