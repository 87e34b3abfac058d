/*
 * Holds one date and time as optional separate numeric parts, plus a formatted text and a
 * timestamp.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

data class EmpireDateTime(
    val day: Long? = null,
    val formatted: String? = null,
    val hour: Long? = null,
    val minute: Long? = null,
    val month: Long? = null,
    val second: Long? = null,
    val timestamp: Long? = null,
    val year: Long? = null
) : Serializable
