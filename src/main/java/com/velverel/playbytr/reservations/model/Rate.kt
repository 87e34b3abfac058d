/*
 * One quoted rate with the date it takes effect; the price stays as text.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class Rate(
    @SerializedName("effectiveDate") val effectiveDate: LocalDate,
    @SerializedName("quotedRate") val quotedRate: String
)
