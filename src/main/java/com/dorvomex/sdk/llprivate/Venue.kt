/*
 * Data record for one venue: its identity, files, map center and radius, queue types and feature
 * flags. Only buildings is mutable and can be replaced after construction.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * venueRadius and defaultOrdinal default to -1 and buildings to an empty list when not supplied.
 */
data class Venue (
  val id: String,
  val venueFiles: LLVenueFiles,
  val name: String,
  val airportCode: String,
  val details: String,
  val assetVersion: String,
  val category: String,
  val venueCenter: LatLng,
  val venueRadius: Int = -1,
  val defaultOrdinal: Int = -1,
  val queueTypes: List<QueueType>,
  val enableGrab: Boolean,
  var buildings: List<Building> = listOf(),
  val hasDynamicPOIs: Boolean,
  val hasDynamicSecurityWaitTimePOIs: Boolean
)
