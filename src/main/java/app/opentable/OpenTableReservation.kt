package app.opentable

import java.util.Date

/** A confirmed OpenTable booking as the confirmation panel shows it. */
class OpenTableReservation {
    var confirmationNumber: String? = null
        private set
    var guestName: String? = null
    var reservationDate: Date? = null
    var partySize: Int = 0

    fun setConfirmationNumber(number: Int) {
        confirmationNumber = number.toString()
    }
}
