/*
 * Carries one nullable url, which is null when the payload omits it.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlRewardsRank(
    val url: String? = null,
)
