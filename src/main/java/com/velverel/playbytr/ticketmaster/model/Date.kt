/*
 * Serializable schedule value: a date, a time kept as a String, an offset timestamp and four
 * nullable Boolean flags.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable
import java.time.LocalDate
import java.time.OffsetDateTime

data class Date(
    val localDate: LocalDate?,
    val localTime: String?,
    val dateTime: OffsetDateTime?,
    val dateTBD: Boolean?,
    val dateTBA: Boolean?,
    val timeTBA: Boolean?,
    val noSpecificTime: Boolean?
) : Serializable
