/*
 * Models the kinds of reservation section a list can show as a closed set of data classes, so a
 * when over ResCardItem can cover every case. Each variant carries an optional title and a
 * CardType that its default fixes to that variant; only the single, child-list and past variants
 * also carry card data.
 */
package com.velverel.playbytr.explore.ui.list

import app.attractions.list.CardType
import app.attractions.list.ReservationCardWithLaunch
import app.attractions.list.ReservationCardWithOptions
import app.attractions.list.ReservationCardSimple

sealed class ResCardItem{
    data class ResSearchSectionCard(
        val title : String?,
        val cardEnum: CardType = CardType.SEARCH_CARD
    ) : ResCardItem()
    data class ResSingleSectionCard(
        val title : String?,
        val resSingleCard : ReservationCardWithLaunch,
        val cardEnum: CardType = CardType.SINGLE_CARD
    ) : ResCardItem()
    data class ResNoUpcomingSectionCard(
        val title : String?,
        val cardEnum: CardType = CardType.NO_UPCOMING_CARD
    ) : ResCardItem()
    data class ResErrorSectionCard(
        val title : String?,
        val cardEnum: CardType = CardType.ERROR_CARD
    ) : ResCardItem()
    data class ResTicketMasterSectionCard(
        val title : String?,
        val cardEnum: CardType = CardType.TICKET_MASTER_CARD
    ) : ResCardItem()
    data class ResChildListSectionCard(
        val title : String?,
        val resChildListCards : List<ReservationCardWithOptions>,
        val cardEnum: CardType = CardType.MULTI_CARD
    ) : ResCardItem()
    /**
     * The only variant whose title can be reassigned after creation.
     */
    data class ResPastSectionCard(
        var title : String?,
        val resPastCards : List<ReservationCardSimple>,
        val cardEnum: CardType = CardType.PAST_CARD
    ) : ResCardItem()
}
