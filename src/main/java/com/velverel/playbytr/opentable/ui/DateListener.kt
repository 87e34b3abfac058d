package com.velverel.playbytr.opentable.ui

import java.time.LocalDate

/**
 * Forwards dates picked in a [DateSelector] to the fragment
 */
class DateListener(
    private val fragment: RestaurantReserveFragment
) : DateSelector.OnDateSelectedListener {
    /**
     * Passes every picked date on to the fragment unchanged, with no filtering.
     */
    override fun onDateSelected(date: LocalDate) {
        fragment.onDateSelected(date)
    }
}
