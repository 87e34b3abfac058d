package calendar

import app.util3.LocalDateRange
import java.time.LocalDate
import selection.DaySelector

/**
 * Single-date selection for a MonthCalendarView: days inside [dateRange] can be picked, one at a
 * time, starting with [defaultDate]. Each pick redraws the old and new day and is reported to the
 * callback given to [updateState].
 */
class CheckInCalendarController(
    private val dateRange: LocalDateRange,
    defaultDate: LocalDate?,
) : DaySelector {

    private var selected: LocalDate? = defaultDate
    private var datesChanged: ((Iterable<LocalDate>) -> Unit)? = null
    private var onSelect: ((LocalDate) -> Unit)? = null

    /** [onSelect] is told each date the user picks from now on. */
    fun updateState(onSelect: (LocalDate) -> Unit) {
        this.onSelect = onSelect
    }

    override fun styleFor(date: LocalDate): DaySelector.DayStyle = when {
        date == selected -> DaySelector.DayStyle(app.resources2.R.drawable.calendar_day_selected, android.R.style.TextAppearance_Material_Body2)
        date in dateRange -> DaySelector.DayStyle(0, android.R.style.TextAppearance_Material_Body1)
        else -> DaySelector.DayStyle(0, android.R.style.TextAppearance_Material_Caption)
    }

    override fun onDateSelected(date: LocalDate) {
        if (date !in dateRange || date == selected) return
        val previous = selected
        selected = date
        datesChanged?.invoke(listOfNotNull(previous, date))
        onSelect?.invoke(date)
    }

    override fun setOnDatesChangedListener(listener: (Iterable<LocalDate>) -> Unit) {
        datesChanged = listener
    }
}
