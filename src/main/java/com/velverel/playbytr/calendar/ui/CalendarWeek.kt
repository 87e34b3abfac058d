/*
 * Wraps the list of CalendarDay values that make up one calendar week.
 */
package com.velverel.playbytr.calendar.ui

import com.kizitonwose.calendar.core.CalendarDay

data class CalendarWeek(
    var days: List<CalendarDay>
)
