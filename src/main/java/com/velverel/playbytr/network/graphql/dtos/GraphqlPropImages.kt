/*
 * Serializable image record whose two nullable strings decode as null when absent.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlPropImages(
    val transformUrl: String?= null,
    val altText: String?= null,
)
