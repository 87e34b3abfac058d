package com.velverel.playbytr.calendar.ui

/**
 * days is a var, so the whole list can be swapped after construction.
 */
data class CalendarWeek(
    var days: List<CalendarDay>
)
