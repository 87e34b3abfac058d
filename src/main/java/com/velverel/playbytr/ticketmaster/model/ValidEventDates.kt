/*
 * Collects the calendar dates that have events and answers whether a given date is one of them.
 * create adds each event's start date plus whatever datesBetween returns up to its end date,
 * skipping events without dates or with a start flagged TBA or TBD.
 */
package com.velverel.playbytr.ticketmaster.model

import util.datesBetween
import java.time.LocalDate

data class ValidEventDates(val validEventsDates:MutableSet<LocalDate>) {

    /**
     * Linear scan over the set; returns false when the set is empty or holds no equal date.
     */
    fun isDateValid(localDate: LocalDate): Boolean {

        var isValid = false

        if (validEventsDates.isNotEmpty()) {
            for (localDateStored in validEventsDates) {
                if (localDate == localDateStored) {
                    isValid = true
                    break
                }
            }
        }

        return isValid
    }

    companion object {
        fun create(events: List<Event>) : ValidEventDates {
            val allLocalDatesWithEvents = mutableSetOf<LocalDate>()
            events.forEach { event ->
                val dates = event.dates
                // A null TBA or TBD flag counts as unset, so only an explicit true excludes the
                // event.
                if (dates != null
                    && dates.start?.dateTBA != true
                    && dates.start?.dateTBD != true) {
                    val startDate: LocalDate? = dates.start?.localDate
                    val endDate: LocalDate? = dates.end?.localDate
                    // Without a start date the end date is ignored entirely.
                    if (startDate != null) {
                        allLocalDatesWithEvents.add(startDate)
                        if (endDate != null) {
                            allLocalDatesWithEvents.addAll(startDate.datesBetween(endDate))
                        }
                    }
                }
            }
            return ValidEventDates(allLocalDatesWithEvents)
        }
    }
}
