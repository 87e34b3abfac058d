/*
 * Orders reservations by date, earliest first, using the hotel check-in date or the restaurant
 * reservation date. MyReservationsViewModel uses it to sort the list before splitting it into
 * upcoming and past.
 */
package com.velverel.playbytr.reservations.ui

import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import app.model.reservation.ReservationDates
import java.time.LocalDate
import java.util.Comparator

class ReservationDateAscComparator : Comparator<Reservation> {
    override fun compare(a: Reservation, b: Reservation): Int {
        // Other reservation types get LocalDate.MAX and sort last. compareValues ranks null
        // lowest, so a reservation with no date sorts before every dated one.
        val aDate = when (a) {
            is HotelReservation -> ReservationDates.checkInDateTime(a)?.toLocalDate()
            is RestaurantReservation -> a.reservationDateTime?.toLocalDate()
            else -> LocalDate.MAX
        }
        val bDate = when (b) {
            is HotelReservation -> ReservationDates.checkInDateTime(b)?.toLocalDate()
            is RestaurantReservation -> b.reservationDateTime?.toLocalDate()
            else -> LocalDate.MAX
        }
        return compareValues(aDate, bDate)
    }
}
