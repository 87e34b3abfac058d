/*
 * Bundles the upcoming and past reservation view states into a single immutable result.
 */
package com.velverel.playbytr.dataobjects

import com.velverel.playbytr.reservations.ui.ReservationViewState

data class ReservationsCallData(
    val upcoming: List<ReservationViewState>,
    val past: List<ReservationViewState>
)
