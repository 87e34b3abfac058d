/*
 * Computes a calendar range for a list of events: the earliest start date, and the latest end
 * date, counting only events that have a start date.
 */
package com.velverel.playbytr.ticketmaster.model

import java.time.LocalDate

fun List<Event>.getCalendarStartEndDates(): Pair<LocalDate, LocalDate> {
    // Dropping start-less events means their end dates can never widen the range.
    val eventsWithStartDates = mapNotNull { it.takeIf { it.dates?.start?.localDate != null } }

    val startDate = eventsWithStartDates.map { it.dates?.start?.localDate }.filterNotNull().sorted()
        .firstOrNull() ?: LocalDate.now()

    // Latest end date, falling back to the latest start date, then to today
    val endDate = eventsWithStartDates.map { it.dates?.end?.localDate }
        .filterNotNull().sortedDescending().firstOrNull() ?: eventsWithStartDates.map { it.dates?.start?.localDate }
        .filterNotNull().sortedDescending().firstOrNull() ?: LocalDate.now()

    return Pair(startDate, endDate)
}
