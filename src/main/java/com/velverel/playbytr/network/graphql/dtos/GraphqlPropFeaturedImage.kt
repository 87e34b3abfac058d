/*
 * Holds an image's transform URL and alt text, and either one may be absent and decode to null.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlPropFeaturedImage(
    val transformUrl: String? = null,
    val altText: String? = null,
)
