/*
 * Dialog that lets the user pick a check-in date and writes it into the search view model shared
 * across the reservation search navigation graph. After onCreateView inflates the binding,
 * onViewCreated builds a controller from the view model's date range and current selection and
 * gives it to the calendar view. Picking a date stores it and dismisses the dialog.
 */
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
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import java.time.YearMonth

class CheckInCalendarDialogFragment: CalendarBaseDialogFragment() {

    // The view model is scoped to the back stack entry of the navigation graph
    @OptIn(KoinInternalApi::class)
    private val viewModel: ReservationSearchViewModel by lazy {
        // This is lazy so the back stack lookup runs on first use, once the fragment is attached;
        // getBackStackEntry throws if the graph is not on the back stack.
        val graphEntry = findNavController().getBackStackEntry(ViewIds.reservationSearchNavGraph)
        val viewModelStore = graphEntry.viewModelStore
        resolveViewModel(ReservationSearchViewModel::class, viewModelStore, extras = graphEntry.defaultViewModelCreationExtras, scope = getKoinScope())
    }

    private lateinit var binding: CalendarBinding

    private fun bindCalendar(){
        val dateRange = viewModel.dateRange
        val selectedDate = viewModel.selectedDate.value

        val selector = CheckInCalendarController(dateRange,selectedDate)
        selector.updateState { date -> selectDateAndClose(date)}
        binding.calendarView.setDateRange(dateRange,selectedDate?.run{YearMonth.from(this)}, selector)
    }

    private fun selectDateAndClose(date: LocalDate?) {
        // A null date keeps the dialog open and leaves the view model unchanged.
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
        bindCalendar()
    }


}
