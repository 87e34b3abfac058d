/*
 * Wraps nullable GraphqlProperty entries; an absent properties field decodes as an empty list.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlProperties(
    val properties: List<GraphqlProperty?>? = emptyList(),
)
