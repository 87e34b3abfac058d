/*
 * Serializable image with alt text and two URLs, each null by default, so absent keys still
 * decode.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlEkeyNfcPassImage(val altText: String? = null,
                                   val url: String? = null,
                                   val transformUrl: String? = null)
