package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * The tier list and each of its entries may be null.
 */
@Serializable
data class GraphqlRewardTiers(
    val rewardsTiers: List<GraphqlRewardsTier?>? = null,
)
