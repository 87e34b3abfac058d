package selection

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import java.time.LocalDate

/**
 * Decides which days of a MonthCalendarView are selected and how each day looks. The calendar
 * reports taps through [onDateSelected] and redraws the dates the selector says have changed.
 */
interface DaySelector {
    /** How one day is drawn: its background and its text appearance. */
    data class DayStyle(@DrawableRes val backgroundRes: Int, @StyleRes val textAppearance: Int)

    fun styleFor(date: LocalDate): DayStyle

    fun onDateSelected(date: LocalDate)

    /** [listener] receives the dates whose style changed, to be drawn again. */
    fun setOnDatesChangedListener(listener: (Iterable<LocalDate>) -> Unit)
}
