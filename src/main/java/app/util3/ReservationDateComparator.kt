package app.util3

import app.model.reservation.ReservationDates
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import java.time.LocalDate
import kotlin.comparisons.compareValues

/**
 * Compares [ReservationViewState] objects based on their reservation dates.
 *
 *
 * This comparator handles the following reservation types:
 * - [HotelReservation]: Compares by scheduled check-in date
 * - [RestaurantReservation]: Compares by reservation date
 * - Default: Uses current date as fallback
 *
 *
 * Null values are treated as "less than" non-null values.
 *
 * @see ReservationViewState
 * @see LocalDate.now
 */
internal class ReservationDateComparator : Comparator<ReservationViewState> {

    /**
     * Sorts ascending by date, with a null date placed before any non-null date. Reservations that
     * are neither hotel nor restaurant use today's date, so they sort among today's entries. Time
     * of day is dropped, so entries on the same date compare equal and keep their order under a
     * stable sort.
     */
    override fun compare(fst: ReservationViewState, snd: ReservationViewState): Int {
        // Extract date from first parameter (left side of comparison)
        val date1: LocalDate? = when (val reservationRaw = fst.reservation) {
            is HotelReservation -> {
                ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            }

            is RestaurantReservation -> {
                reservationRaw.reservationDateTime?.toLocalDate()
            }

            else -> {
                // Read on each comparison, so a sort that spans midnight can see two different
                // values.
                LocalDate.now() // Default to current date
            }
        }

        // Extract date from second parameter (right side of comparison)
        val date2: LocalDate? = when (val reservationRaw = snd.reservation) {
            is HotelReservation -> {
                ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            }

            is RestaurantReservation -> {
                reservationRaw.reservationDateTime?.toLocalDate()
            }

            else -> {
                LocalDate.now() // Default to current date
            }
        }

        // Compare with null handling:
        // - If both are null → equal (0)
        // - If first is null → second is "larger" (-1)
        // - If second is null → first is "larger" (1)
        // - Otherwise, use natural date ordering
        return compareValues(date1, date2)
    }
}
