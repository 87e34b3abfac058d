package com.velverel.playbytr.compose.states.reservation

import O.x1_2
import listeners.ReservationActionListener

/**
 * reservationsListener is a mutable constructor property, so it affects equals and hashCode.
 */
data class ReservationScreenState(
    val reservationListData: x1_2,
    val showLoader: x1_2,
    val searchSectionBackground: x1_2,
    var reservationsListener: ReservationActionListener? = null
)
