package com.velverel.playbytr.views.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.AppUtils
import app.databinding.CalendarPageBinding
import app.resources2.ViewIds
import selection.DaySelector
import tracing.TraceSection
import app.util3.LocalDateRange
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

    private fun onMonthScrolled(month: df.c_2) {
        setMonthTitle(month.f())
    }

    private fun setMonthTitle(month: YearMonth) {
        // Always US locale, whatever the device locale: a three-letter month, then the year.
        val formatter = DateTimeFormatter.ofPattern("MMM y", AppUtils.getUsLocale())
        binding.detailsInclude.monthTitle.text = month.format(formatter)
    }

    private fun inflateBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = CalendarPageBinding.inflate(inflater, this, true)
    }

    fun setDateRange(
        dateRange: LocalDateRange?,
        initialMonth: YearMonth?,
        selector: DaySelector
    ) {
        // Each bound falls back to the current month separately; with a null range only the
        // current month is available.
        val startMonth = dateRange?.start?.let { ff.a_2.d(it) } ?: YearMonth.now()
        val endMonth = dateRange?.endInclusive?.let { ff.a_2.d(it) } ?: YearMonth.now()

        binding.calendar.apply {
            K1(2, 0, 2, 0)
            setHasFixedSize(true)

            L1(startMonth, endMonth, DayOfWeek.SUNDAY)

            J1(initialMonth ?: YearMonth.now())
        }

        // The title shows startMonth even when initialMonth differs, until onMonthScrolled updates
        // it.
        setMonthTitle(startMonth)

        // Every date the selector reports is passed to the calendar one at a time.
        selector.setOnDatesChangedListener { markDates(it) }

        binding.calendar.dayBinder = DayBinder(selector)

        binding.calendar.monthScrollListener = { month: df.c_2 -> onMonthScrolled(month) }
    }

    private fun markDates(dates: Iterable<LocalDate>) {
        dates.forEach { date ->
            binding.calendar.H1(date)
        }
    }

    /**
     * Both views may be null; a day layout lacking either id still binds, without that text or
     * background.
     */
    class DayViewHolder(
        view: View
    ) : ef.i_2(view) {
        val dayTextView: TextView? = view.findViewById(ViewIds.calendarDayText)
        val dayView: View? = view.findViewById(ViewIds.calendarDayBackground)
    }

    class DayBinder(
        private val selector: DaySelector
    ) : ef.c_2<DayViewHolder> {

        override fun b(view: View): DayViewHolder {
            return DayViewHolder(view)
        }

        /**
         * The day number is set straight from Int.toString, not from a formatted resource.
         */
        @SuppressLint("SetTextI18n")
        override fun a(container: DayViewHolder, day: df.b_2) {
            when (day.e()) {
                // Only days of the shown month are styled and clickable; others are INVISIBLE so
                // they keep their grid space.
                df.d_2.THIS_MONTH -> {
                    val dayStyle = selector.styleFor(day.b())
                    container.dayView?.setBackgroundResource(dayStyle.backgroundRes)
                    container.dayTextView?.setTextAppearance(dayStyle.textAppearance)

                    container.dayTextView?.text = day.b().dayOfMonth.toString()

                    container.a().visibility = View.VISIBLE
                    // The listener is set on every bind so it captures the day currently bound.
                    container.a().setOnClickListener { view ->
                        handleDayClick(day, view)
                    }
                }
                else -> {
                    container.a().visibility = View.INVISIBLE
                }
            }
        }

        // Reports the click to the tracer around the selection
        private fun handleDayClick(
            day: df.b_2,
            view: View
        ) {
            // Exit sits in finally so every enter is paired, even when selection throws.
            TraceSection.enter(view)
            try {
                notifySelected(day, view)
            } finally {
                TraceSection.exit()
            }
        }

        private fun notifySelected(
            day: df.b_2,
            view: View
        ) {
            selector.onDateSelected(day.b())
        }
    }
}
