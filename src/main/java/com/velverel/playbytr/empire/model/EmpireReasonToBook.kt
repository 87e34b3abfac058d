/*
 * Immutable Serializable record whose every field, including the EmpireTag list, defaults to null.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireReasonToBook(
    val id: String? =  null,
    val last_modified_datetime:String? =  null,
    val type: List<EmpireTag>? = null,
    val whyBook: String? = null
): Serializable
