/*
 * A month-paged calendar whose day cells are styled and selected through a DaySelector. The
 * constructor only inflates the page binding, so nothing shows until setDateRange configures the
 * calendar range, first month and title. setDateRange also wires the selector in both directions.
 * Day taps go to the selector through DayBinder. When the selector reports changed dates, each
 * date is re-bound so its cell takes the new style. Scrolling to another month rewrites the month
 * title.
 */
package com.velverel.playbytr.views.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppUtils
import app.databinding.CalendarPageBinding
import app.resources2.ViewIds
import selection.DaySelector
import app.tracing.TraceSection
import app.util3.LocalDateRange
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MarginValues
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

class MonthCalendarView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: CalendarPageBinding

    init {
        inflateBinding(context)
    }

    private fun onMonthScrolled(month: CalendarMonth) {
        setMonthTitle(month.yearMonth)
    }

    private fun setMonthTitle(month: YearMonth) {
        // Gives the abbreviated month name and then the year, always in the US locale whatever the
        // device locale is. A new formatter is built on every call.
        val formatter = DateTimeFormatter.ofPattern("MMM y", AppUtils.getUsLocale())
        binding.detailsInclude.monthTitle.text = month.format(formatter)
    }

    private fun inflateBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // The page is attached to this view, and the binding must exist before any other method
        // runs.
        binding = CalendarPageBinding.inflate(inflater, this, true)
    }

    fun setDateRange(
        dateRange: LocalDateRange?,
        initialMonth: YearMonth?,
        selector: DaySelector
    ) {
        // A null range, or a null end point, falls back to the current month. With no range at
        // all, the calendar shows that single month.
        val startMonth = dateRange?.start?.yearMonth ?: YearMonth.now()
        val endMonth = dateRange?.endInclusive?.yearMonth ?: YearMonth.now()

        binding.calendar.apply {
            // Each month gets a margin of 2 on its start and end sides and none on top or bottom.
            monthMargins = MarginValues(2, 0, 2, 0)
            setHasFixedSize(true)

            setup(startMonth, endMonth, DayOfWeek.SUNDAY)

            // A null initial month scrolls to the current month.
            scrollToMonth(initialMonth ?: YearMonth.now())
        }

        // The title starts from startMonth. After that, only the scroll listener registered below
        // changes it.
        setMonthTitle(startMonth)

        // Each date the selector reports is re-bound, so bind asks styleFor for its current style.
        selector.setOnDatesChangedListener { markDates(it) }

        binding.calendar.dayBinder = DayBinder(selector)

        binding.calendar.monthScrollListener = { month: CalendarMonth -> onMonthScrolled(month) }
    }

    private fun markDates(dates: Iterable<LocalDate>) {
        dates.forEach { date ->
            binding.calendar.notifyDateChanged(date)
        }
    }

    class DayViewHolder(
        view: View
    ) : ViewContainer(view) {
        val dayTextView: TextView? = view.findViewById(ViewIds.calendarDayText)
        val dayView: View? = view.findViewById(ViewIds.calendarDayBackground)
    }

    class DayBinder(
        private val selector: DaySelector
    ) : MonthDayBinder<DayViewHolder> {

        override fun create(view: View): DayViewHolder {
            return DayViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(container: DayViewHolder, day: CalendarDay) {
            // Containers are reused across days, so every bind resets visibility and replaces the
            // click listener that captures this day.
            when (day.position) {
                DayPosition.MonthDate -> {
                    val dayStyle = selector.styleFor(day.date)
                    container.dayView?.setBackgroundResource(dayStyle.backgroundRes)
                    container.dayTextView?.setTextAppearance(dayStyle.textAppearance)

                    container.dayTextView?.text = day.date.dayOfMonth.toString()

                    container.view.visibility = View.VISIBLE
                    container.view.setOnClickListener { view ->
                        handleDayClick(day, view)
                    }
                }
                else -> {
                    // Days from the neighbouring months are made INVISIBLE, not GONE, so they
                    // still hold their grid slot.
                    container.view.visibility = View.INVISIBLE
                }
            }
        }

        // Reports the click to the tracer around the selection
        private fun handleDayClick(
            day: CalendarDay,
            view: View
        ) {
            TraceSection.enter(view)
            try {
                notifySelected(day, view)
            } finally {
                TraceSection.exit()
            }
        }

        private fun notifySelected(
            day: CalendarDay,
            view: View
        ) {
            // The selector decides what selection means. The clicked view is not used.
            selector.onDateSelected(day.date)
        }
    }
}
