/*
 * Serializable record pairing each nullable Boolean flag with a nullable EmpireTag list, plus id
 * and timestamp strings.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * Flag and list are set independently, so a true flag need not come with a non-null list.
 */
data class EmpireServiceAmenities(
    val butler: Boolean? = null,
    val butlerDetails: List<EmpireTag>? = null,
    val id: String? =  null,
    val internet: Boolean? = null,
    val internetDetails: List<EmpireTag>? = null,
    val last_modified_datetime:String? =  null,
    val laundry: Boolean? = null,
    val laundryDetails: List<EmpireTag>? = null,
    val onDemand: Boolean? = null,
    val onDemandDetails: List<EmpireTag>? = null,
    val roomService: Boolean? = null,
    val roomServiceDetails: List<EmpireTag>? = null
): Serializable
