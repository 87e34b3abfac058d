/*
 * A missing markets field decodes to an empty list, but an explicit null stays null, and single
 * entries may also be null.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlMarkets(
    val markets: List<GraphqlMarket?>? = emptyList(),
)
