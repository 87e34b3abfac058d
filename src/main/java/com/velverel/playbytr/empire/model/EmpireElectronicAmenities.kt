/*
 * Records which in-room electronic amenities exist, as nullable flags plus a list of television
 * tags.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * Each field defaults to null, meaning unknown rather than absent.
 */
data class EmpireElectronicAmenities(
    val alarmClock: Boolean? = null,
    val cdPlayer: Boolean? = null,
    val coffeeMaker: Boolean? = null,
    val dvdPlayer: Boolean? = null,
    val iPodStereo: Boolean? = null,
    val id: String? = null,
    val ironWithBoard: Boolean? = null,
    val last_modified_datetime: String? = null,
    val telephone: Boolean? = null,
    val television: List<EmpireTag>? = null
) : Serializable
