package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * The list and each entry may be null; callers must check both.
 */
@Serializable
data class GraphqlGetPartners(
    val crPartner: List<GraphqlPartner?>? = null
)
