package util

import java.time.LocalDate

/** Every day from this date to [endDate], both included; empty when [endDate] is before it. */
fun LocalDate.datesBetween(endDate: LocalDate): List<LocalDate> =
    generateSequence(this) { it.plusDays(1) }.takeWhile { !it.isAfter(endDate) }.toList()
