package com.velverel.playbytr.account.model

import dl.c_2

import java.text.NumberFormat

data class Tier(
        @c_2("name") val name: String?,
        @c_2("mincredits") val minCredits: String?,
        @c_2("maxcredits") val maxCredits: String?,
        @c_2("description") val description: String?,
        @c_2("mobiledescription") val mobileDescription: String?,
        @c_2("guestprofiletiercode") val guestProfileTierCode: String?,
        @c_2("color") val color: String?,
        @c_2("fontcolor") val fontColor: String?,
        @c_2("topbenefits") val topBenefits: List<String>?,
        @c_2("caesarsrewardsvisapromotext") val velverelRewardsVisaPromoText: String?,
        @c_2("mainImage") val mainImage: TierImages?,
        @c_2("mobileImage") val mobileImage: TierImages?
) {
        /**
         * Null minCredits gives ""; non-numeric text throws. Grouping follows the default locale,
         * e.g. 25000 as "25,000".
         */
        fun getMinCreditsFormatted() = minCredits?.run { NumberFormat.getNumberInstance().format(toInt()) } ?: ""

        // Locked unless a user tier is given and this tier needs no more credits than it.
        fun isLocked(userTier: Tier?) = userTier == null || try {
                // Elvis binds tighter than >, so either missing value compares as Int.MIN_VALUE.
                minCredits?.toInt() ?: Int.MIN_VALUE > userTier.minCredits?.toInt() ?: Int.MIN_VALUE
        } catch (e: Exception) {
                // Unparseable credits lock the tier.
                true
        }
}
