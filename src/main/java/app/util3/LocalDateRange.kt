/*
 * A closed date range that can be iterated day by day, start and endInclusive included, through
 * LocalDateIterator.
 */
package app.util3

import java.time.LocalDate
import kotlin.ranges.ClosedRange

class LocalDateRange(
    override val start: LocalDate,
    override val endInclusive: LocalDate
) : ClosedRange<LocalDate>, Iterable<LocalDate> {

    override fun iterator(): Iterator<LocalDate> = LocalDateIterator(start, endInclusive)
}
