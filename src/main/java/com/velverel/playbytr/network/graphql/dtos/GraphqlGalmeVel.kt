package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * There is no default and the list is non-null, so decoding fails when galmeVel is missing or
 * null.
 */
@Serializable
data class GraphqlGalmeVel(
    val galmeVel: List<GraphqlMobileCard>,
)
