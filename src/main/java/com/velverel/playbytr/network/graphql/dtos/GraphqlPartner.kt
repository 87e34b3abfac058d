/*
 * Holds a decoded partner entry, with six optional string fields that default to null, so any
 * absent key still decodes without error.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlPartner(
    val name: String? = null,
    val description: String? = null,
    val actionTitle: String? = null,
    val actionUrl: String? = null,
    val image: String? = null,
    val rank: String? = null,
)
