/*
 * Serializable image reference holding a transform URL and its alt text.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlRewardsImage(
    val transformUrl: String? = null,
    val altText: String? = null,
)
