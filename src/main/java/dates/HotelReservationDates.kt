/*
 * Kotlin extension functions that let a HotelReservation give its check-in and check-out
 * date-times directly, each delegating to ReservationDates. Ordering uses the check-in, so a stay
 * whose check-in is null also gives null there.
 */
package dates

import app.model.reservation.ReservationDates
import com.velverel.playbytr.reservations.entity.HotelReservation
import java.time.ZonedDateTime

fun HotelReservation.checkInDateTime(): ZonedDateTime? = ReservationDates.checkInDateTime(this)

fun HotelReservation.checkOutDateTime(): ZonedDateTime? = ReservationDates.checkOutDateTime(this)

/** The stay's date-time used for ordering: its check-in. */
fun HotelReservation.zonedDateTimeOf(): ZonedDateTime? = checkInDateTime()
