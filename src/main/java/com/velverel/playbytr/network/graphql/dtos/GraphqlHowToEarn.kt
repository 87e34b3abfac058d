/*
 * Decodes the how-to-earn response and turns each earn entry into an EarnInfo whose categories
 * come from that entry's category table. Callers read howToEarn and call toWaysToEarn only when it
 * is not null.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable
import com.velverel.playbytr.privinix.data.network.EarnCategory
import com.velverel.playbytr.privinix.data.network.EarnImage
import com.velverel.playbytr.privinix.data.network.EarnInfo

/**
 * The null default lets a response without howToEarn decode rather than fail.
 */
@Serializable
data class GraphqlHowToEarn(
    val howToEarn: List<GraphqlEarn>? = null
)

/** Credits and the row id arrive as text; text that is not a number becomes null. */
fun List<GraphqlEarn>.toWaysToEarn(): List<EarnInfo> = map { earn ->
    EarnInfo(
        title = earn.rewardsCategoryTitle,
        categories = earn.rewardsCategoryTable?.filterNotNull()?.map {
            // A null table gives null categories, not an empty list. Null rows are dropped before
            // mapping, and each kept row gets an EarnImage built from its imageUrl.
            EarnCategory(
                name = it.name,
                message = it.rewardsMessage,
                tierCredits = it.tierCredits?.toIntOrNull(),
                rewardCredits = it.rewardCredits?.toIntOrNull(),
                image = EarnImage(it.imageUrl),
                rank = it.autoIncrementedId?.toIntOrNull(),
            )
        },
        rewardsRank = earn.rewardsRankV2,
    )
}
