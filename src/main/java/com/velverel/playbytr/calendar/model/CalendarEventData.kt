/*
 * Carries one calendar event's text, start and end times as strings, and reminder minutes;
 * Serializable so an Intent extra can carry it.
 */
package com.velverel.playbytr.calendar.model

import app.util3.LocalDateUtils
import java.io.Serializable
import java.time.OffsetDateTime

data class CalendarEventData(
    val title: String = "",
    val description: String = "",
    val location: String = "",
    val startDateTimeStr: String? = null,
    val endDateTimeStr: String? = null,
    val reminderNumMinBefore: Int = 0
): Serializable {
    /**
     * Parsed again on every read rather than stored, so only the strings are serialized; callers
     * must handle a null result.
     */
    val endDateTime: OffsetDateTime? get() = LocalDateUtils.parseOffsetDateTime(endDateTimeStr)
    val startDateTime: OffsetDateTime? get() = LocalDateUtils.parseOffsetDateTime(startDateTimeStr)
}
