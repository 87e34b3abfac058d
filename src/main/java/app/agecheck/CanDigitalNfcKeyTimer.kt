/*
 * Asks the auth state monitor whether the given reservation can use a digital NFC key, and logs
 * how long that check took.
 */
package app.agecheck

import app.util3.Logger
import com.velverel.playbytr.reservations.entity.HotelReservation
import kotlinx.coroutines.CoroutineScope

internal class CanDigitalNfcKeyTimer(
    private val viewModel: HomeViewModel,
    private val reservation: HotelReservation,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val time = System.currentTimeMillis()
        val r = viewModel.authStateMonitorOf.canUseDigitalNfcKey(reservation)
        // The duration is wall-clock milliseconds taken around the suspend call, so it includes
        // any time spent suspended.
        Logger.logDebug(
            "EKeyFlow_Launch",
            "canDigitalNfcKey took: ${System.currentTimeMillis() - time}ms"
        )
        return r
    }
}
