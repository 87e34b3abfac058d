/*
 * Holds a nullable card list with its list state; both fields are reassignable.
 */
package com.velverel.playbytr.reservations.ui

import com.velverel.playbytr.explore.ui.list.ResCardItem
import state.ListStates

data class ReservationListData(
    var resCardItems: List<ResCardItem>?,
    var listState: ListStates.ListState
    )
