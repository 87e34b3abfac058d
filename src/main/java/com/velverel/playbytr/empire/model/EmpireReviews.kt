/*
 * Serializable record of five nullable strings, each defaulting to null, so any can be omitted.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireReviews(
    val id: String? =  null,
    val last_modified_datetime:String? =  null,
    val reviewer: String? = null,
    val text: String? = null,
    val title: String? = null
): Serializable
