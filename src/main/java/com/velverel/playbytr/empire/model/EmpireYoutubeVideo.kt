/*
 * Describes a YouTube video entry with an optional button; every field defaults to null, and
 * Serializable lets instances pass through Java object serialization.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireYoutubeVideo(
    val buttonText: String? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val showButton: Boolean? = null,
    val youtubeDescription: String? = null,
    val youtubeId: String? = null,
    val youtubeTitle: String? = null,
    val youtubeUrl: String? = null
): Serializable
