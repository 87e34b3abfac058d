/*
 * Decodes the how-to-redeem response and maps its non-null entries to RedeemInfo. Text fields are
 * copied as they are, and the image list is reduced to one RedeemImage.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable
import com.velverel.playbytr.privinix.data.network.RedeemImage
import com.velverel.playbytr.privinix.data.network.RedeemInfo

/**
 * The list and its entries may each be null.
 */
@Serializable
data class GraphqlHowToRedeem(
    val howToRedeem: List<GraphqlRedeem?>? = null
)

/** Null entries are skipped; the first image stands for the entry. */
fun List<GraphqlRedeem?>.toRedeemInfo(): List<RedeemInfo> = filterNotNull().map {
    /**
     * A null or all-null rewardsImageV2 leaves image null; for example, [null, A, B] takes A's
     * transformUrl and altText.
     */
    RedeemInfo(
        name = it.name,
        description = it.rewardsDescription,
        actionTitle = it.rewardsActionTitle,
        actionURL = it.rewardsActionUrl,
        image = it.rewardsImageV2?.firstOrNull { image -> image != null }?.let { image -> RedeemImage(image.transformUrl, image.altText) },
        rewardsRank = it.rewardsRankV2,
    )
}
