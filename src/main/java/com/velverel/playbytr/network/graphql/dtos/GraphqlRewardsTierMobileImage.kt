/*
 * Holds a serializable mobile image: transform URL and alt text, both optional.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
public data class GraphqlRewardsTierMobileImage (val transformUrl: String? = null, val altText: String? = null)
