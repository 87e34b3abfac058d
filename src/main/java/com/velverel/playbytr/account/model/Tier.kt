/*
 * Gson-mapped description of a rewards tier whose credit bounds stay as strings. They are parsed
 * to Int only when the minimum is formatted for display or compared with a user's tier to decide
 * locking.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

import java.text.NumberFormat

data class Tier(
        @SerializedName("name") val name: String?,
        @SerializedName("mincredits") val minCredits: String?,
        @SerializedName("maxcredits") val maxCredits: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("mobiledescription") val mobileDescription: String?,
        @SerializedName("guestprofiletiercode") val guestProfileTierCode: String?,
        @SerializedName("color") val color: String?,
        @SerializedName("fontcolor") val fontColor: String?,
        @SerializedName("topbenefits") val topBenefits: List<String>?,
        @SerializedName("caesarsrewardsvisapromotext") val velverelRewardsVisaPromoText: String?,
        @SerializedName("mainImage") val mainImage: TierImages?,
        @SerializedName("mobileImage") val mobileImage: TierImages?
) {
        /**
         * Parses minCredits and formats it with the default locale's grouping, so "25000" becomes
         * "25,000" in a US locale. A null minCredits gives "", and a non-numeric value throws from
         * toInt.
         */
        fun getMinCreditsFormatted() = minCredits?.run { NumberFormat.getNumberInstance().format(toInt()) } ?: ""

        // Locked unless a user tier is given and this tier needs no more credits than it.
        fun isLocked(userTier: Tier?) = userTier == null || try {
                // Elvis binds tighter than >, so a null minimum on either side counts as
                // Int.MIN_VALUE. With this tier at "5000" and the user's at "20000", 5000 > 20000
                // is false, so the tier is unlocked.
                minCredits?.toInt() ?: Int.MIN_VALUE > userTier.minCredits?.toInt() ?: Int.MIN_VALUE
        } catch (e: Exception) {
                // Unparseable credit strings make the tier count as locked.
                true
        }
}
