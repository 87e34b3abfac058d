package app.reservations.actions

import com.velverel.playbytr.reservations.ui.ReservationViewState

/** What a reservations list tells its host when a card's button or a list action is tapped. */
interface ReservationActionListener {
    fun onLaunchEKey(reservationViewState: ReservationViewState)
    fun onCheckInConfirmation(reservationViewState: ReservationViewState)
    fun onShowFolio(reservationViewState: ReservationViewState)
    fun onCheckOut(reservationViewState: ReservationViewState)
    fun onCancelReservation(reservationViewState: ReservationViewState)
    fun onCallHotline()
    fun onBleEkey(reservationViewState: ReservationViewState)
    fun onRestoreReservation(reservationViewState: ReservationViewState)
    fun onNoAction(reservationViewState: ReservationViewState)
    fun onTicketmasterClick()
    fun onOpenProperty(reservationViewState: ReservationViewState)
    fun onCheckIn(reservationViewState: ReservationViewState)
    fun onNfcEkeyTutorial(reservationViewState: ReservationViewState)
    fun onModifyReservation(reservationViewState: ReservationViewState)
    fun onSeeHosts(reservationViewState: ReservationViewState)
    fun onDigitalCheckIn(reservationViewState: ReservationViewState)
    fun onLuxUpgrade(reservationViewState: ReservationViewState)
    fun onIgnoredAction(reservationViewState: ReservationViewState)
    fun onLegacyUpgrade(reservationViewState: ReservationViewState)
    fun onSearch()
    fun onCallFrontDesk(reservationViewState: ReservationViewState)
    fun onModifyRestaurant(reservationViewState: ReservationViewState)
    fun onDigitalCheckout(reservationViewState: ReservationViewState)

    /** The search card's button: find a reservation. */
    fun onSearchClick() = onSearch()

    /** The empty list's button: also find a reservation. */
    fun onEmptyStateActionClick() = onSearch()
    // The card buttons' own names for the actions above.

    /** The hotel card's manage button. */
    fun onManage(reservationViewState: ReservationViewState) = onModifyReservation(reservationViewState)

    /** The restaurant card's modify button. */
    fun onModify(reservationViewState: ReservationViewState) = onModifyRestaurant(reservationViewState)

    fun onLegacyCheckIn(reservationViewState: ReservationViewState) = onCheckIn(reservationViewState)

    fun onPreLegacyCheckIn(reservationViewState: ReservationViewState) = onCheckIn(reservationViewState)

    fun onPreDigitalCheckIn(reservationViewState: ReservationViewState) = onDigitalCheckIn(reservationViewState)

    fun onLegacyCheckOut(reservationViewState: ReservationViewState) = onCheckOut(reservationViewState)

    fun onDigitalCheckOut(reservationViewState: ReservationViewState) = onDigitalCheckout(reservationViewState)

    /** Mobile ordering opens the property's page. */
    fun onOrderFood(reservationViewState: ReservationViewState) = onOpenProperty(reservationViewState)

    fun onCancel(reservationViewState: ReservationViewState) = onCancelReservation(reservationViewState)

    fun onFolio(reservationViewState: ReservationViewState) = onShowFolio(reservationViewState)

    fun onDigitalBleKey(reservationViewState: ReservationViewState) = onBleEkey(reservationViewState)

    fun onDigitalKeySetup(reservationViewState: ReservationViewState) = onLaunchEKey(reservationViewState)

    /** Keys are picked up at the front desk; the app has nothing to do. */
    fun onPickUpKeys(reservationViewState: ReservationViewState) = onNoAction(reservationViewState)
}
