/*
 * Decides whether a reservation view state qualifies for digital check-in. It must be a hotel
 * reservation whose property has digital check-in on and neither the BLE nor the NFC key active.
 * Its status must be PRE_REGISTERED, matched in any case, and isTodayZoned must hold for its
 * parsed scheduled check-in.
 */
package app.util3

import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState

object DigitalCheckInChecker {

    fun isDigitalCheckInEligible(resViewState: ReservationViewState): Boolean {
        try {
            if (resViewState.reservation is HotelReservation) {
                val property = resViewState.reservation.property
                // A missing property reads as every flag being false, so the method falls through
                // to false.
                val checkInIsActive = property?.digitalCheckInIsActive ?: false
                val checkInBleKeyIsActive = property?.digitalBleKeyIsActive ?: false
                val checkInNfcKeyIsActive = property?.digitalNfcKeyIsActive ?: false

                if (checkInIsActive && !checkInBleKeyIsActive && !checkInNfcKeyIsActive) {
                    if (resViewState.reservation?.status?.equals("PRE_REGISTERED", ignoreCase = true) == true) {
                        val scheduledCheckInZonedDateTime =
                            parseZonedDateTime(resViewState.reservation.scheduledCheckIn)

                        return isTodayZoned(scheduledCheckInZonedDateTime)
                    }
                }

            }
        } catch (e: Exception) { }

        return false
    }
}
