package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * Bathroom amenities
 */
data class EmpireBathroomAmenities(
    val bathProducts: String? = null,
    val hairDryer: Boolean? = null,
    val id: String? = null,
    val inMirrorTv: Boolean? = null,
    val last_modified_datetime: String? = null,
    val makeupMirror: Boolean? = null,
    val phone: Boolean? = null,
    val robes: Boolean? = null,
    val showerHead: List<EmpireTag>? = null,
    val tubShower: String? = null,
    val vanity: Boolean? = null,
    val whirlpool: Boolean? = null
) : Serializable
