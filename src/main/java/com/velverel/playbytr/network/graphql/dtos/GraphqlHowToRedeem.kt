package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Unlike howToEarn, both the list and its entries may be null.
 */
@Serializable
data class GraphqlHowToRedeem(
    val howToRedeem: List<GraphqlRedeem?>? = null
)
