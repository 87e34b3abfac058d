/*
 * Property amenity entry holding a title, description text and EmpireTag type; every field is
 * optional.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpirePropertyAmenities(
    val amenityDescriptions: String? = null,
    val amenityTitle: String? = null,
    val amenityType: EmpireTag? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null
) : Serializable
