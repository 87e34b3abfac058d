/*
 * Carries a single date-time as separate numeric components, alongside a timestamp and a
 * preformatted string, all filled by Gson.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Nothing here keeps the components, timestamp and formatted text consistent; each value is taken
 * exactly as received.
 */
data class EmpireDateTimeDto(
    @SerializedName("day")
    private val day: Long? = null,

    @SerializedName("formatted")
    private val formatted: String? = null,

    @SerializedName("hour")
    private val hour: Long? = null,

    @SerializedName("minute")
    private val minute: Long? = null,

    @SerializedName("month")
    private val month: Long? = null,

    @SerializedName("second")
    private val second: Long? = null,

    @SerializedName("timestamp")
    private val timestamp: Long? = null,

    @SerializedName("year")
    private val year: Long? = null,
) : Serializable
