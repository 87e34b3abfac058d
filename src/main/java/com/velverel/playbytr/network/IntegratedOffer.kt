/*
 * Gson model of one offer from the offers service, with nested coupon and Salesforce info types.
 * Gson fills the fields without calling the constructor. A key missing from the JSON therefore
 * leaves even a non-null type such as title as null, and a missing Int or Boolean as 0 or false.
 * Dates stay as yyyy-MM-dd strings, and propertyList is a Set, so duplicate property codes
 * collapse into one entry.
 */
package com.velverel.playbytr.network

import com.google.gson.annotations.SerializedName

/**
 * One of the guest's offers as the offers service sends it (dates as yyyy-MM-dd): its coupons (the
 * choices of a multi-coupon offer) and, for Salesforce offers, their incentives.
 */
data class IntegratedOffer(
    @SerializedName("offerId") val offerId: String,
    @SerializedName("displayId") val displayId: String?,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("source") val source: String,
    @SerializedName("pref") val pref: String?,
    @SerializedName("ruleId") val ruleId: String?,
    @SerializedName("propertyList") val propertyList: Set<String>?,
    @SerializedName("status") val status: String?,
    @SerializedName("accepted") val accepted: Boolean,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("terms") val terms: String?,
    @SerializedName("redeemUrl") val redeemUrl: String?,
    @SerializedName("coupons") val coupons: List<Coupon>?,
    @SerializedName("sfInfo") val sfInfo: SfInfo?,
) {
    /**
     * One choice of a multi-coupon offer. It carries its own property list and status alongside
     * the offer's own.
     */
    data class Coupon(
        @SerializedName("couponId") val couponId: String,
        @SerializedName("title") val title: String,
        @SerializedName("extendedTitle") val extendedTitle: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("propertyList") val propertyList: Set<String>?,
        @SerializedName("status") val status: String?,
    )

    /**
     * The two redemption counts are plain ints, so they read as 0 when the JSON omits them.
     */
    data class SfInfo(
        @SerializedName("groupTitle") val groupTitle: String?,
        @SerializedName("numberOfMaxOfferRedemptions") val numberOfMaxOfferRedemptions: Int,
        @SerializedName("numberOfOfferRedemptionsUsed") val numberOfOfferRedemptionsUsed: Int,
        @SerializedName("incentives") val incentives: List<SFIncentive>?,
    )
}
