/*
 * Bundles four entity lists into one value, with a one-line count summary.
 */
package com.velverel.playbytr.offers.db.entity

data class AllIntegratedOffersEntities(
    val allOffers:List<OfferEntity>,
    val coupons:List<CouponEntity>,
    val sfIncentives:List<SFIncentiveEntity>,
    val ocrmRewards:List<OCRMRewardEntity>
)

/**
 * Uses only the list sizes, so an empty list prints as 0.
 */
fun AllIntegratedOffersEntities.getSummaryString(): String {
    return "${allOffers.size} offers, ${coupons.size} coupons, ${sfIncentives.size} SF incentives, ${ocrmRewards.size} OCRM rewards"
}
