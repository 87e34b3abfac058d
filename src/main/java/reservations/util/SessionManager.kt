package reservations.util

import app.model.reservation.ReservationStatus

/** Reads a hotel reservation's short status code (any case); a missing code matches nothing. */
object SessionManager {

    /** The guest is in house. */
    fun isActiveStatus(status: String?): Boolean =
        status?.lowercase() in ReservationStatus.IN_HOUSE.codes

    /** The stay is over: checked out or cancelled. */
    fun isTerminalStatus(status: String?): Boolean {
        val code = status?.lowercase() ?: return false
        return code in ReservationStatus.CHECKED_OUT.codes || code in ReservationStatus.CANCELLED.codes
    }

    fun isUpcomingStatus(status: String?): Boolean = ReservationStatusChecker.isUpcoming(status)
}
