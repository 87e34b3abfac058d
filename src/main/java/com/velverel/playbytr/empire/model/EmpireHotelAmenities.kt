/*
 * Read-only hotel amenity record; all fields are nullable and default to null, so any subset can
 * be supplied.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * Java serialization also requires EmpireTag to be Serializable.
 */
data class EmpireHotelAmenities(
    val description: String? = null,
    val hotelAmenityCategory: EmpireTag? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val subcategory: String? = null
) : Serializable
