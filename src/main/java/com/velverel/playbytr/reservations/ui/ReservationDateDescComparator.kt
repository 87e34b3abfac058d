package com.velverel.playbytr.reservations.ui

import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import hoteldates.HotelReservationDates
import java.time.LocalDate
import java.util.Comparator

/**
 * Orders by start date, newest first, because the arguments to compareValues are swapped. Types
 * other than hotel or restaurant get LocalDate.MAX and so come first. Null dates come last.
 */
class ReservationDateDescComparator : Comparator<Reservation> {
    override fun compare(a: Reservation, b: Reservation): Int {
        val bDate = when (b) {
            is HotelReservation -> HotelReservationDates.startDateTime(b)?.toLocalDate()
            is RestaurantReservation -> b.getReservationDateTime()?.toLocalDate()
            else -> LocalDate.MAX
        }
        val aDate = when(a) {
            is HotelReservation -> HotelReservationDates.startDateTime(a)?.toLocalDate()
            is RestaurantReservation -> a.getReservationDateTime()?.toLocalDate()
            else -> LocalDate.MAX
        }

        return compareValues(bDate, aDate)
    }
}
