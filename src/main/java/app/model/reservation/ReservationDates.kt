package app.model.reservation

import app.util3.parseZonedDateTime
import com.velverel.playbytr.reservations.entity.HotelReservation
import java.time.ZonedDateTime

/** A hotel stay's check-in and check-out instants, read from the reservation's time stamps. */
object ReservationDates {
    /** Null when the stamp is blank or not a zoned date-time. */
    fun checkInDateTime(reservation: HotelReservation): ZonedDateTime? =
        parseZonedDateTime(reservation.checkInTimeStamp.ifBlank { null })

    /** When the stay starts: its check-in. */
    fun startDateTime(reservation: HotelReservation): ZonedDateTime? = checkInDateTime(reservation)

    fun checkOutDateTime(reservation: HotelReservation): ZonedDateTime? =
        parseZonedDateTime(reservation.checkOutTimeStamp.ifBlank { null })
}
