/*
 * Serializable GraphQL shape of a redeemable reward: name, description, action title and URL,
 * images and rank.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode.
 */
@Serializable
data class GraphqlRedeem(
    val name: String? = null,
    val rewardsDescription: String? = null,
    val rewardsActionTitle: String? = null,
    val rewardsActionUrl: String? = null,
    val rewardsImageV2: List<GraphqlRewardsImage?>? = null,
    val rewardsRankV2: Int? = null,
)
