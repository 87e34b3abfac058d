package app.rewards2

import app.util3.parseZonedDateTime
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.reservations.entity.HotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Works out what the eKey flow needs before it opens for a hotel reservation.
 */
class EKeyLauncher : KoinComponent {

    private val statusResolver: EKeyStatusResolver by inject()
    private val nfcKeyChecker: NfcKeyEligibilityChecker by inject()
    private val refresher: ReservationsRefresher by inject()

    /** Refreshes the reservations, so the key status is read from current data. */
    suspend fun prepare() = refresher.refresh()

    /** The screen the eKey flow starts on for [reservation]. */
    suspend fun resolveLaunchConfig(reservation: HotelReservation): EKeyRoutes =
        statusResolver.resolveEKeyStatus(
            reservation.id,
            parseZonedDateTime(reservation.scheduledCheckIn)
        )

    /** Whether the reservation can use the NFC key, which then needs the NFC permission. */
    suspend fun needsNfcPermission(reservation: HotelReservation): Boolean =
        nfcKeyChecker.canUseDigitalNfcKey(reservation)
}
