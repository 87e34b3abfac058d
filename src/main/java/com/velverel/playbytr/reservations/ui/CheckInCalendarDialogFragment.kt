package com.velverel.playbytr.reservations.ui

import calendar.CalendarBaseDialogFragment
import calendar.CheckInCalendarController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.databinding.CalendarBinding
import app.resources2.ViewIds
import java.time.LocalDate
import java.time.YearMonth

class CheckInCalendarDialogFragment: CalendarBaseDialogFragment() {

    // The view model is scoped to the back stack entry of the navigation graph
    private val viewModel: ReservationSearchViewModel by lazy {
        // The graph entry's store is shared by every destination in that graph, so the date set
        // here outlives this dialog.
        val viewModelStore = findNavController().getBackStackEntry(ViewIds.reservationSearchNavGraph).viewModelStore
        Zi.a_2.a(pj.a_2.a(), Wi.b_2(ReservationSearchViewModel::class, null, null, null, viewModelStore, null))
    }

    private lateinit var binding: CalendarBinding

    private fun bindCalendar(){
        val dateRange = viewModel.dateRange
        val selectedDate = viewModel.selectedDate.value

        val adapter = CheckInCalendarController(dateRange,selectedDate)
        adapter.setOnDateSelected { date -> selectDateAndClose(date)}
        // With no selected date, the starting month is passed as null.
        binding.calendarView.setup(dateRange,selectedDate?.run{YearMonth.from(this)}, adapter)
    }

    /**
     * A null date is ignored, and the dialog stays open.
     */
    private fun selectDateAndClose(date: LocalDate?) {
        date?.run {
            viewModel.setDate(this)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        showsDialog = true
        binding = CalendarBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This needs the binding inflated in onCreateView, so it runs here.
        bindCalendar()
    }


}
