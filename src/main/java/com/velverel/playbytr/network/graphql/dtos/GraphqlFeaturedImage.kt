/*
 * Serializable holder for two optional image strings, each defaulting to null when absent.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlFeaturedImage(
    val transformUrl: String? = null,
    val altText: String? = null
)
