/*
 * Holds observable state for the reservations screen: a card list that may be null, a loader flag
 * and an Int for the search section background.
 */
package com.velverel.playbytr.compose.states.reservation

import androidx.compose.runtime.State
import com.velverel.playbytr.explore.ui.list.ResCardItem
import app.reservations.actions.ReservationActionListener

/**
 * The listener is a mutable var that defaults to null, so it can be attached after the state is
 * built.
 */
data class ReservationScreenState(
    val reservationListData: State<List<ResCardItem>?>,
    val showLoader: State<Boolean>,
    val searchSectionBackground: State<Int>,
    var reservationsListener: ReservationActionListener? = null
)
