/*
 * Defines the sealed set of home card variants, so a when over HomeCardItem can cover every case
 * without an else branch.
 */
package com.velverel.playbytr.home.model

import android.os.Bundle
import com.velverel.playbytr.network.galmevel.model.MobileCard
import com.velverel.playbytr.network.galmevel.model.TargetMobileCard
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo

sealed class HomeCardItem {

    object UnauthenticatedInfoCard : HomeCardItem()

    data class AuthenticatedInfoCard(
            val loyaltyInfo: LoyaltyInfo,
            val hasHost: Boolean = false,
            val hasUpcomingCurrentHotelRes: Boolean = false
    ) : HomeCardItem()

    /**
     * The two var fields can change after creation and still count in equals and hashCode. A
     * lambda compares by reference, so copies given different lambdas are unequal.
     */
    data class ReservationCard(
            val reservationViewState: ReservationViewState,
            val launchOptions: Bundle,
            var nfcLoadingError : Boolean = false,
            var clearLoadingError : () -> Unit = { }
    ) : HomeCardItem()

    //wayfinding card
    data class WayFindingCard(val destinationName: String) : HomeCardItem()

    data class MarketingCardCategorySection(val title: String, val galmeVel: List<MobileCard>) :
            HomeCardItem()

    /**
     * Replacing targetGalmeVel after creation changes this item's equals and hashCode.
     */
    data class HomeTargetSection(val title: String, var targetGalmeVel:
    List<TargetMobileCard>) : HomeCardItem()
}
