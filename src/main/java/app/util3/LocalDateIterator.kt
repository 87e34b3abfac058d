/*
 * Yields each day from start through endInclusive, one per next(); current begins a day early so
 * the first next() returns start.
 */
package app.util3

import java.time.LocalDate

class LocalDateIterator(start: LocalDate, private val endInclusive: LocalDate) : Iterator<LocalDate> {

    private var current: LocalDate = start.minusDays(1)

    override fun next(): LocalDate {
        current = current.plusDays(1)
        return current
    }

    override fun hasNext() = current.plusDays(1) <= endInclusive
}
