package reservations.util

import app.model.reservation.ReservationStatus

object ReservationStatusChecker {

    /**
     * A hotel reservation status is upcoming while the stay has not started, ended or been
     * cancelled: its code belongs to none of the checked-out, cancelled or in-house codes. A missing
     * status is not upcoming.
     */
    fun isUpcoming(status: String?): Boolean {
        val code = status?.lowercase() ?: return false
        return ReservationStatus.getEntries().none { code in it.codes }
    }
}
