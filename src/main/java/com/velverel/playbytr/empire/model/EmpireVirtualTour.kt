/*
 * Describes a virtual tour link with an optional button; every field defaults to null, and
 * data-class equality compares all seven fields, last_modified_datetime included.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireVirtualTour(
    val buttonText: String? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val showButton: Boolean? = null,
    val tourDescription: String? = null,
    val tourTitle: String? = null,
    val tourUrl: String? = null
): Serializable
