/*
 * Decodes one mobile card with kotlinx.serialization; every field defaults to null, so missing
 * keys decode without error, and featuredImageV2 may itself hold null entries.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
class GraphqlMobileCard(
    val id: String? = null,
    val productId: String? = null,
    val rewardsActionTitle: String? = null,
    val propertyCode: String? = null,
    val featuredRankV2: Int? = null,
    val mobileCardCategory: String? = null,
    val rewardsActionUrl: String? = null,
    val featuredImageV2: List<GraphqlFeaturedImage?>? = null
)
