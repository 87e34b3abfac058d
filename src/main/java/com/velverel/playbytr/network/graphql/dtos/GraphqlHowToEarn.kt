package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * A missing field decodes to null; the entries themselves cannot be null.
 */
@Serializable
data class GraphqlHowToEarn(
    val howToEarn: List<GraphqlEarn>? = null
)
