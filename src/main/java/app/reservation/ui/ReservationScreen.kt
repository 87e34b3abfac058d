/*
 * Renders the reservation screen as a lazy list built from the state's reservation list, with a
 * loader shown after it while showLoader is true. ReservationScreen creates the LazyColumn and
 * hands its scope to populateList. populateList picks a section composable for each ResCardItem
 * subtype and sends user actions to state.reservationsListener. When that listener is null, most
 * sections still draw but their clicks do nothing.
 */
package app.reservation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import reservationstate.toPastResItems
import com.velverel.playbytr.compose.ui.reservation.UpcomingResListSectionItem
import com.velverel.playbytr.compose.states.reservation.ReservationScreenState
import com.velverel.playbytr.explore.ui.list.ResCardItem
import app.resources2.ColorIds

@Composable
fun ReservationScreen(
    reservationScreenState: ReservationScreenState
) {
    LazyColumn {
        // The LazyColumn's receiver scope is passed in explicitly, so populateList can stay a
        // plain function that adds items to it.
        populateList(reservationScreenState, this)
    }
    // Reading showLoader.value here means any change to it recomposes this function and animates
    // the loader in or out.
    AnimatedVisibility(
        visible = reservationScreenState.showLoader.value,
        content = ReservationScreenComposables.animatedVisibilityContent
    )
}

private fun populateList(
    state: ReservationScreenState,
    lazyListScope: LazyListScope
) {
    // Null list data becomes an empty list, so the column shows no rows instead of failing.
    val list = state.reservationListData.value ?: listOf()
    // The index is ignored, and each item picks its section by subtype. A subtype not matched
    // below renders nothing.
    lazyListScope.itemsIndexed(list) { _, item ->
        when (item) {
            is ResCardItem.ResChildListSectionCard -> {
                // A card dismissed after a failed NFC key setup shows its loading error.
                val items = item.resChildListCards.map { UpcomingResListSectionItem(it.state, it.launchOptions, it.isSelected) }
                // Unlike the other sections, this one is skipped entirely when
                // reservationsListener is null.
                state.reservationsListener?.let { UpcomingResListSection(items, it) }
            }

            is ResCardItem.ResErrorSectionCard -> {
                ResErrorSection(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .background(colorResource(id = ColorIds.errorBackground)),
                ) { state.reservationsListener?.onEmptyStateActionClick() }
            }

            is ResCardItem.ResNoUpcomingSectionCard -> {
                // Because of also, the divider is composed right after the empty-state item,
                // inside the same list row.
                NoReservationsItem { state.reservationsListener?.onEmptyStateActionClick() }.also { ResItemDivider() }
            }

            is ResCardItem.ResPastSectionCard -> {
                // The past cards are converted by toPastResItems first. The divider after them has
                // 10dp on each side and on top, and 20dp below.
                PastResSection(item.resPastCards.toPastResItems()).also {
                    ResItemDivider(
                        PaddingValues(
                            start = 10.dp,
                            end = 10.dp,
                            top = 10.dp,
                            bottom = 20.dp
                        )
                    )
                }
            }

            is ResCardItem.ResSearchSectionCard -> {
                // The background comes from the state's current searchSectionBackground value, so
                // changes to it recompose this row.
                ResSearchSection(
                    state.searchSectionBackground.value
                ) { state.reservationsListener?.onSearchClick() }
            }

            is ResCardItem.ResSingleSectionCard -> {
                val card = item.resSingleCard
                // The listener is passed on even when it is null, and any null handling is left to
                // UpcomingResSection.
                UpcomingResSection(
                    reservationViewState = card.state,
                    reservationActionListener = state.reservationsListener,
                    parkingInfoForMap = card.launchOptions,
                )
            }

            is ResCardItem.ResTicketMasterSectionCard -> {
                // The tap is forwarded to the listener's onTicketmasterClick, and it does nothing
                // when the listener is null.
                ticketMasterSection { state.reservationsListener?.onTicketmasterClick() }
            }
        }
    }
}
