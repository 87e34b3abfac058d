/*
 * Derives summary values from hotel lists: a comma-joined string of the non-blank property codes
 * (empty input gives ""), the first non-null market, and the earliest upcoming hotel reservation.
 */
package com.velverel.playbytr.attractions.model

import app.model.reservation.ReservationDates
import com.velverel.playbytr.reservations.entity.VelverelHotelRoom
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import java.time.chrono.ChronoLocalDateTime
import java.time.LocalDateTime

fun List<LegacyHotel>.getPropCodes() = filter { !it.propCode.isNullOrBlank() }.joinToString(",") { it.propCode.toString() }

fun List<LegacyHotel>.getMarket() = mapNotNull { it.market }.firstOrNull()

// reservations without a start time sort last
private fun upcomingTime(reservation: HotelReservation): ChronoLocalDateTime<*> = ReservationDates
    .startDateTime(reservation)?.toLocalDateTime() ?: LocalDateTime.MAX

fun List<VelverelHotelRoom>.getValidUpcomingHotel(): HotelReservation? {

    val hotelReservations = this.filterIsInstance<HotelReservation>()
    // Keeps only HotelReservation instances that are neither past nor cancelled and returns the
    // one with the earliest start. Ties go to the first in list order, and when nothing qualifies
    // the result is null.
    return hotelReservations.filterNot { it.isInPastOrCancelled }.minWithOrNull { a, b ->
        val aTime = upcomingTime(a)
        val bTime = upcomingTime(b)
        aTime.compareTo(bTime)
    }
}

fun List<Reservation>.getValidUpcomingHotelReservation(): HotelReservation? {

    val hotelReservations = this.filterIsInstance<HotelReservation>()
    // Same selection as getValidUpcomingHotel, applied to a Reservation list.
    return hotelReservations.filterNot { it.isInPastOrCancelled }.minWithOrNull { a, b ->
        val aTime = upcomingTime(a)
        val bTime = upcomingTime(b)
        aTime.compareTo(bTime)
    }
}
