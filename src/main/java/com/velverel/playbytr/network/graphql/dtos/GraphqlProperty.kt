/*
 * Holds one property record that kotlinx.serialization decodes from a GraphQL response, with
 * address, contact, image lists, market data, coordinates with min and max bounds, and nested
 * hotels.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON decodes to null
 * instead of failing; list elements are nullable too, so null entries are accepted.
 */
@Serializable
data class GraphqlProperty(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val phoneNumber: String? = null,
    val pageUrl: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val propertyFeaturedImage: List<GraphqlPropFeaturedImage?>? = null,
    val propertyImages: List<GraphqlPropImages?>? = null,
    val propertyThumbnailImage: List<GraphqlPropThumbnailImage?>? = null,
    val marketCode: String? = null,
    val marketRankV2: Int? = null,
    val timeZone: String? = null,
    val latitudeV2: Float? = null,
    val longitudeV2: Float? = null,
    val minLatitudeV2: Float? = null,
    val minLongitudeV2: Float? = null,
    val maxLatitudeV2: Float? = null,
    val maxLongitudeV2: Float? = null,
    val hotels: List<GraphqlHotel?>? = null
)
