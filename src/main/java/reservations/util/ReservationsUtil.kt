/*
 * Classifies hotel and restaurant reservations as upcoming, active or past, partitions and sorts
 * them, and maps them to view states through ReservationViewStateFactory. Every date check reads
 * the clock at call time, so results shift with the current day. Status rules are delegated to
 * SessionManager, while date-range checks go through LocalDateUtils. findNextHotelReservation
 * combines isUpcomingHotelStay and isActiveStay, and isUpcomingHotelStay depends on
 * isPastHotelStay.
 */
package reservations.util

import android.content.Context
import app.model.reservation.ReservationDates
import app.model.reservation.ReservationStatus
import app.rewards2.PropertyFetcher
import app.util3.LocalDateUtils
import app.util3.Logger
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.reservations.ui.ReservationViewStateFactory
import java.time.LocalDate
import java.time.LocalDateTime

object ReservationsUtil {

    private fun isRestaurantOrHotel(reservation: Reservation): Boolean{
        return (reservation is RestaurantReservation) || (reservation is HotelReservation)
    }

    fun Sequence<Reservation>.filterRestaurantOrHotel(): Sequence<Reservation> =
        filter(::isRestaurantOrHotel)

    /**
     * Returns null both for a null reservation and for any reservation that is not a hotel stay.
     */
    fun daysUntilCheckIn(reservation: Reservation?): Int? =
        (reservation as? HotelReservation)?.daysUntilCheckIn

    /**
     * Returns a list with at most one hotel stay: the earliest by check-in that is either upcoming
     * or in progress today. Because sortedBy places null keys first, stays without a check-in date
     * are tested before any dated stay.
     */
    fun findNextHotelReservation(
        reservations: List<Reservation>
    ): List<HotelReservation> = buildList {
        val nextHotelStay = reservations
            .filterIsInstance<HotelReservation>()
            .sortedBy { ReservationDates.checkInDateTime(it) }
            .firstOrNull { hotelReservation ->
                if (isUpcomingHotelStay(hotelReservation)) return@firstOrNull true

                val checkInDate = ReservationDates.checkInDateTime(hotelReservation)?.toLocalDate()
                val checkOutDate = ReservationDates.checkOutDateTime(hotelReservation)?.toLocalDate()

                isActiveStay(checkInDate, checkOutDate, hotelReservation.status)
            }
        nextHotelStay?.let(::add)
    }

    /**
     * Matching is done on the lowercased code, so it only hits status code entries stored in
     * lowercase; an unmatched code falls back to the IN_HOUSE label instead of null.
     */
    fun statusLabelFor(passedStatusCode: String): String? {
        val codeNormalized = passedStatusCode.lowercase()

        val statusEnum = ReservationStatus.entries.firstOrNull { status ->
            codeNormalized in status.codes
        }

        return statusEnum?.label ?: ReservationStatus.IN_HOUSE.label
    }

    fun isActiveStay(
        startDate: LocalDate?,
        endDate: LocalDate?,
        status: String?
    ): Boolean {
        // Any missing date or status means the stay cannot be confirmed active, so it returns
        // false.
        if (startDate == null || endDate == null || status == null) return false

        val today = LocalDate.now()
        // Both bounds are inclusive, so a stay that checks in and checks out today counts as
        // active all day.
        if (!LocalDateUtils.isOnOrAfterDate(today, startDate)) return false
        if (!LocalDateUtils.isOnOrBeforeDate(today, endDate)) return false

        return SessionManager.isActiveStatus(status)
    }

    fun isPastHotelStay(hotelReservation: HotelReservation): Boolean {
        val checkOutDate = ReservationDates.checkOutDateTime(hotelReservation)?.toLocalDate()
         // A check-out day before today marks the stay as past whatever its status; otherwise only
         // a terminal status does.
         if ((checkOutDate != null)&&(checkOutDate.isBefore(LocalDate.now()))) return true
        return SessionManager.isTerminalStatus(hotelReservation.status)
    }

    fun isUpcomingHotelStay(hotelReservation: HotelReservation): Boolean {
        // Upcoming requires both that the stay is not past and that SessionManager accepts its
        // status as upcoming.
        return (!(isPastHotelStay(hotelReservation)) && SessionManager.isUpcomingStatus(hotelReservation.status))
    }

    fun isUpcomingRestaurant(restaurantReservation: RestaurantReservation): Boolean {
        // Requires a time strictly after now and a status other than CANCELLED, compared ignoring
        // case.
        return restaurantReservation.reservationDateTime != null &&
                LocalDateTime.now().isBefore(restaurantReservation.reservationDateTime) &&
                !restaurantReservation.status.equals("CANCELLED", true)
    }

    /**
     * Splits reservations into active and history lists, keeping the input order within each list.
     * Hotels use their isHistory flag, restaurants are active when their time is at or after now
     * and they are not cancelled, and any other type goes to history.
     */
    fun Sequence<Reservation>.partitionActive(): Pair<List<Reservation>, List<Reservation>> {
        val active = mutableListOf<Reservation>()
        val history  = mutableListOf<Reservation>()
        forEach { reservation ->
            val now = LocalDateTime.now()
            val isActiveFlag = when (reservation) {
                is HotelReservation ->
                    !reservation.isHistory
                is RestaurantReservation -> {
                    val reservationDateTime = reservation.reservationDateTime
                    reservationDateTime != null &&
                            LocalDateUtils.isOnOrAfterLocalDateTime(
                                dateTime1 = reservationDateTime,
                                dateTime2 = now
                            ) && !reservation.isCancelled
                }
                else -> false
            }
            if (isActiveFlag) active += reservation else history += reservation
        }
        return active to history
    }

    /**
     * Sorts ascending by calendar date, ignoring time of day. Null dates sort first, and other
     * reservation types get LocalDate.MAX so they sort last.
     */
    fun Sequence<Reservation>.sortByDate(): Sequence<Reservation> =
        sortedBy {
            val dateTime =
                when (it) {
                    is HotelReservation ->
                        ReservationDates.checkInDateTime(it)?.toLocalDate()
                    is RestaurantReservation ->
                        it.reservationDateTime?.toLocalDate()
                    else -> LocalDate.MAX
                }
            dateTime
        }

    /**
     * Descending order reverses sortByDate, so other reservation types with LocalDate.MAX come
     * first and null dates come last.
     */
    fun List<Reservation>.sortListByDate(): List<Reservation> {
        return sortedByDescending { reservation ->
            when (reservation) {
                is HotelReservation -> ReservationDates.checkInDateTime(reservation)?.toLocalDate()
                is RestaurantReservation -> reservation.reservationDateTime?.toLocalDate()
                else -> LocalDate.MAX
            }
        }
    }

    suspend fun toViewStates(
        reservations: List<Reservation>,
        propertyFetcher: PropertyFetcher,
        hasValidTokens: Boolean,
        context: Context
    ): List<ReservationViewState> {
        // One factory is shared across the whole list, and each view state is built in turn,
        // preserving the input order.
        val reservationViewStateFactory = ReservationViewStateFactory(propertyFetcher)
        return reservations.map { reservation ->
            reservationViewStateFactory.createViewState(hasValidTokens, reservation, context)
        }
    }

    fun isHotelActiveToday(hotelReservation: HotelReservation): Boolean {
        return isTodayInStayRange(hotelReservation)
    }

    /**
     * Hotels match when today lies within check-in and check-out inclusive, and restaurants match
     * on calendar date alone. Any exception, including one raised for a missing date, is logged
     * and treated as false.
     */
    fun isTodayInStayRange(reservation: Reservation): Boolean {
        return try {
            val today = LocalDate.now()
            when (reservation) {
                is HotelReservation -> {
                    val checkInDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
                    val checkOutDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate()
                    LocalDateUtils.isOnOrAfterDate(today, checkInDate) && LocalDateUtils.isOnOrBeforeDate(today, checkOutDate)
                }
                is RestaurantReservation -> {
                    LocalDateUtils.isToday(reservation.reservationDateTime?.toLocalDate())
                }
                else -> false
            }
        }catch (e: Exception) {
            Logger.logDebug("ReservationsUtil","todayIsInStayRange parsing exception:$e")
            return false
        }
    }
}
