/*
 * Attachment entry with name, url, newTab flag and EmpireTag type, all nullable and defaulting to
 * null.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpirePdfAttachment(
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val name: String? = null,
    val newTab: Boolean? = null,
    val type: EmpireTag? = null,
    val url: String? = null
) : Serializable
