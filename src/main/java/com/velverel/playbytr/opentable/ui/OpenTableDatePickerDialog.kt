/*
 * Shows a calendar limited to today through three months ahead and reports the picked date through
 * an OnDateSelectedListener. The view model's date LiveData holds the selection: setupCalendar
 * seeds it and starts the calendar controller from it, and the two click handlers either read it
 * or send null before dismissing. onCreateView must run first because it assigns binding, which
 * the later steps use.
 */
package com.velverel.playbytr.opentable.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import calendar.CalendarBaseDialogFragment
import calendar.CheckInCalendarController
import app.databinding.CalendarBinding
import app.reservation.DateSelectionViewModel
import app.util3.LocalDateRange
import app.util3.Logger
import com.velverel.playbytr.TotalRewardsApp
import java.time.LocalDate
import java.time.YearMonth

/**
 * Date picker for OpenTable reservation flow.
 * Caches the selected date in [DateSelectionViewModel]. A dialog that the fragment manager
 * rebuilds (rotation, restore) gets a view model of its own and no listener.
 */
class OpenTableDatePickerDialog(
    private val viewModel: DateSelectionViewModel = DateSelectionViewModel(TotalRewardsApp.app)
) : CalendarBaseDialogFragment() {

    private var listener: OnDateSelectedListener? = null
    private lateinit var binding: CalendarBinding
    private var calendar: CheckInCalendarController? = null
    /**
     * Fixed when the dialog object is constructed, not when it is shown. plusMonths clamps to the
     * end of the month, so a start of Jan 31 gives an end of Apr 30.
     */
    private val dateRange: LocalDateRange =
        LocalDateRange(LocalDate.now(), LocalDate.now().plusMonths(3))

    fun interface OnDateSelectedListener {
        fun onDateSelected(date: LocalDate?)
    }

    /**
     * Set this after construction. Without a listener, both click handlers still dismiss the
     * dialog but report nothing.
     */
    fun setListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        showsDialog = true
        isCancelable = true
        binding = CalendarBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCalendar()
        bindListeners()
    }

    private fun bindListeners() {
        // Confirms the current selection, which may still be the default seeded by setupCalendar.
        binding.weekdayLabel.setOnClickListener {
            listener?.onDateSelected(viewModel.getDateLiveData().value)
            dismiss()
        }
        // Reports null, so the caller can tell this exit apart from a confirmed date.
        binding.monthTitle.setOnClickListener {
            listener?.onDateSelected(null)
            dismiss()
        }
    }

    private fun setupCalendar() {
        val defaultDate = viewModel.getDateLiveData().value ?: dateRange.start
        // Only set initial default if no previous selection
        if (viewModel.getDateLiveData().value == null) {
            viewModel.setSelectedDate(defaultDate)
        }

        calendar = CheckInCalendarController(dateRange, defaultDate)
        // Observed with viewLifecycleOwner, so the observer stops when the dialog's view is
        // destroyed. Each emitted date calls updateState with a callback that writes a date back
        // into the view model.
        viewModel.getDateLiveData().observe(viewLifecycleOwner) { selectedDate ->
            Logger.logDebug("Attractions", "selectedDate = $selectedDate")
            calendar?.updateState { date ->
                viewModel.setSelectedDate(date)
            }
        }

        // The first month shown is the one holding the default date. For example, a cached Feb 10
        // opens on February even when today is in January.
        calendar?.let { cal ->
            binding.calendarView.setDateRange(dateRange, YearMonth.from(defaultDate), cal)
        }
    }

    companion object {
        fun newInstance(viewModel: DateSelectionViewModel): OpenTableDatePickerDialog {
            return OpenTableDatePickerDialog(viewModel)
        }
    }
}
