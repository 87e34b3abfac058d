/*
 * Compares two reservation view states by their fields and button lists, and turns a bit-flag
 * resource and a slot index into a View visibility.
 */
@file:JvmName("ReservationViewStateKt")

package com.velverel.playbytr.reservations.ui

import android.view.View
import app.util3.ReservationButtonHelper
import com.velverel.playbytr.explore.ui.list.containsAll

fun ReservationViewState.isEqual(otherReservationViewState:ReservationViewState) : Boolean {
    val buttons = ReservationButtonHelper.getAllButtons(this)
    val otherButtons = ReservationButtonHelper.getAllButtons(otherReservationViewState)
    return this.reservation.confirmationCode == otherReservationViewState.reservation.confirmationCode &&
        buttons.containsAll(otherButtons) &&
        otherButtons.containsAll(buttons) &&
        this.reservation.status == otherReservationViewState.reservation.status &&
        this.formattedDates == otherReservationViewState.formattedDates &&
        this.tortaRixStatus == otherReservationViewState.tortaRixStatus
}

// Maps the availability flags and the button slot to a View visibility
fun getVisibility(resource: Int, visibility: Int, gone: Boolean): Int = if (resource == 0) View.GONE else when(visibility){
    // Slot 0 tests bit 1 and is also hidden when gone is true, so resource 5 in slot 0 with gone
    // false gives VISIBLE.
    0 -> {
        if((resource and 1) == 1 && !gone){
            View.VISIBLE
        }else {
            View.GONE
        }
    }
    // Slot 1 tests bit 2 and keeps its layout space when the bit is unset, so resource 5 gives
    // INVISIBLE.
    1 -> {
        if((resource and 2) == 2){
            View.VISIBLE
        }else {
            View.INVISIBLE
        }
    }
    // Slot 2 tests bit 4, so resource 5 gives VISIBLE.
    2 -> {
        if((resource and 4) == 4){
            View.VISIBLE
        }else {
            View.GONE
        }
    }
    else -> View.INVISIBLE
}
