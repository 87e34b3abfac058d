/*
 * Holds one market from GraphQL: an id, a name, a latitude/longitude pair, and min and max bounds
 * for each.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without error.
 */
@Serializable
data class GraphqlMarket (
  val id: String? = null,
  val name: String? = null,
  val latitude: Float? = null,
  val longitude: Float? = null,
  val maxLatitude: Float? = null,
  val maxLongitude: Float? = null,
  val minLatitude: Float? = null,
  val minLongitude: Float? = null
)
