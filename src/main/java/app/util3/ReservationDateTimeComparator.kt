package app.util3

import app.model.reservation.ReservationDates
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import java.time.LocalDateTime
import kotlin.comparisons.compareValues

/**
 * Compares [ReservationViewState] objects based on their reservation date-time values.
 *
 *
 * This comparator handles the following reservation types:
 * - [HotelReservation]: Compares by scheduled check-out date-time
 * - [RestaurantReservation]: Compares by reservation date-time
 *
 *
 * Reservations of other types have no date-time and are treated as null.
 *
 * @see ReservationViewState
 * @see HotelReservation
 * @see RestaurantReservation
 */
internal class ReservationDateTimeComparator : Comparator<ReservationViewState> {
    /**
     * Compares two [ReservationViewState] objects based on their date-time values.
     *
     * Comparison logic:
     * 1. Extract date-time from `reservationViewState2` (right side of comparison)
     * 2. Extract date-time from `reservationViewState1` (left side of comparison)
     * 3. Compare the right value against the left value using natural ordering
     *
     * Note: Parameters are intentionally swapped (state2 vs state1) for descending order
     *
     * @param reservationViewState1 First reservation to compare
     * @param reservationViewState2 Second reservation to compare
     * @return Negative integer if reservationViewState1 is later (then sorted descending),
     * 0 if same date-time,
     * Positive integer if reservationViewState1 is earlier (then sorted descending)
     */
    override fun compare(
        reservationViewState1: ReservationViewState,
        reservationViewState2: ReservationViewState
    ): Int {
        // Extract date-time from reservationViewState2
        val dateTimeOfRight: LocalDateTime? =
            when (val reservationRaw = reservationViewState2.reservation) {
                is HotelReservation -> ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDateTime()
                is RestaurantReservation -> reservationRaw.reservationDateTime
                else -> null
            }

        // Extract date-time from reservationViewState1
        val dateTimeOfLeft: LocalDateTime? =
            when (val reservationRaw = reservationViewState1.reservation) {
                is HotelReservation -> ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDateTime()
                is RestaurantReservation -> reservationRaw.reservationDateTime
                else -> null
            }

        // Compare with null handling:
        // - If both are null → equal (0)
        // - If right is null → (-1)
        // - If left is null → (1)
        // - Otherwise, use natural date-time ordering of right against left
        return compareValues(dateTimeOfRight, dateTimeOfLeft)
    }
}
