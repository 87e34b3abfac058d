/*
 * Collects the open and close time ranges for one day of the week and renders them as an Hours
 * entry with a capitalized day name and formatted time text. Ranges may be added in any order;
 * toHours sorts the stored list in place by opening time before formatting. Equality and hashing
 * use only dayOfWeek, whatever hours are held.
 */
package com.velverel.playbytr.empire.model

import app.push.capitalize
import com.velverel.playbytr.attractions.model.Hours
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.DateTimeFormatter

data class OperationDayHours(
    val dayOfWeek: DayOfWeek
) {

    private val operationHoursPairs = mutableListOf<Pair<LocalTime, LocalTime>>()

    private val pattern = "h:mm a"

    private fun getOperationHours(): List<Pair<LocalTime, LocalTime>> {
        sortHourPairs()
        return operationHoursPairs
    }

    private fun getOperationHoursString(): String {
        var openCloseTimeStrings = ""
        getOperationHours().forEach {
            // Two ranges give "9:00 AM - 12:00 PM\n 1:00 PM - 5:00 PM"; each range after the first
            // gets a newline and a space, and no ranges give "". The AM/PM text follows the
            // default locale, since ofPattern is given none.
            val timeString = it.first.format(DateTimeFormatter.ofPattern(pattern)) + " - " + it.second.format(DateTimeFormatter.ofPattern(pattern))
            val lineBreak = when {
                openCloseTimeStrings.isNotBlank() -> "\n "
                else -> ""
            }
            openCloseTimeStrings += (lineBreak + timeString)
        }
        return openCloseTimeStrings
    }

    private fun sortHourPairs() {
        if (operationHoursPairs.size > 1) {
            // Sorting by opening time only keeps ranges with equal starts in insertion order.
            operationHoursPairs.sortBy { it.first }
        }
    }

    fun addToOperationHours(hours: Pair<LocalTime, LocalTime>) {
        operationHoursPairs.add(hours)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationDayHours) return false

        return dayOfWeek == other.dayOfWeek
    }

    override fun hashCode(): Int {
        return dayOfWeek.hashCode()
    }

    fun toHours(): Hours {
        val thing = Hours()
        thing.day = capitalize(this.dayOfWeek.name)
        thing.time = getOperationHoursString()
        return thing
    }
}
