/*
 * Describes a video asset with an optional button; every field is nullable and defaults to null,
 * so absent values stay null.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireVideoAssets(
    val buttonText: String? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val showButton: Boolean? = null,
    val title: String? = null,
    val videoUrl: String? = null
): Serializable
