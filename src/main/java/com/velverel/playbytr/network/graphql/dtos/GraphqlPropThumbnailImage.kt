/*
 * Serializable thumbnail record; transformUrl and altText both default to null when missing.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlPropThumbnailImage(
    val transformUrl: String?= null,
    val altText: String?= null,
)
