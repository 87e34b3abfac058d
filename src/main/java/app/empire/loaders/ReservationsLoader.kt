/*
 * Loads cached reservations and turns them into lists of upcoming and past view states.
 * loadReservationsData drives the flow. It keeps only restaurant and hotel reservations, sorts
 * them oldest-first and splits them by whether they are still active. It then attaches each
 * reservation's property by property code and maps both groups through
 * ReservationViewStateFactory, with past re-sorted newest-first. A failed cache result yields null
 * instead of data.
 */
package app.empire.loaders

import android.app.Application
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.ReservationsCallData
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.reservations.ui.ReservationViewStateFactory
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import dates.zonedDateTimeOf
import app.markets.MarketFilter
import app.rewards2.PropertyFetcher
import app.reservations.cache.ReservationCache
import java.time.LocalDate

class ReservationsLoader(
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val authRepo: AuthRepository,
    private val app: Application
) {

    suspend fun fetchReservations(): OpResult<List<Reservation>> {
        return ReservationCache.collectReservations()
    }

    suspend fun loadReservationsData(): ReservationsCallData? {
        val reservationsResult = fetchReservations()

        if (reservationsResult is OpResult.Successful) {
            val reservationsList = reservationsResult.data
            val reservationsAsSequence = reservationsList.asSequence()

            val supportedReservations = reservationsAsSequence.filterSupportedReservations()
            val sorted = supportedReservations.sortByDate()
            // The upcoming list keeps the ascending order; the past list is reversed to descending
            // when it is mapped below.
            val (upcoming, past) = sorted.splitActiveAndPast()

            val properties = getAllPropertyUiModelsUseCase.loadAllProperties()
            // Sets the property on every cached reservation, unsupported ones included; upcoming
            // and past hold these same objects, so this must run before mapToViewStates reads
            // them.
            reservationsList.forEach { it.property = MarketFilter.findPropertyForPropCode(it.propertyCode, properties) }

            return ReservationsCallData(
                upcoming = upcoming.mapToViewStates(),
                past = past.sortListByDate().mapToViewStates()
            )
        } else {
            // Any result that is not Successful is reported as null rather than as an error.
            return null
        }
    }

    private fun Sequence<Reservation>.filterSupportedReservations() = filter {
        it is RestaurantReservation || it is HotelReservation
    }

    private fun Sequence<Reservation>.splitActiveAndPast(): Pair<List<Reservation>, List<Reservation>> {
        val upcoming = mutableListOf<Reservation>()
        val past = mutableListOf<Reservation>()

        forEach {
            val today = LocalDate.now()
            // Hotels are split only by their isHistory flag; any other type, which the earlier
            // filter removes, falls to past.
            when (it) {
                is HotelReservation -> if (!it.isHistory) upcoming += it else past += it
                is RestaurantReservation -> {
                    // A restaurant booking is upcoming only when its date is strictly after today
                    // and it is not cancelled; a booking for today, one with no date, or a
                    // cancelled one goes to past, e.g. tomorrow uncancelled is upcoming while
                    // today is past.
                    if (it.reservationDateTime?.toLocalDate()?.isAfter(today) == true
                        && !it.isCancelled
                    ) upcoming += it else past += it
                }

                else -> {
                    past += it
                }
            }
        }

        return upcoming to past
    }

    private fun Sequence<Reservation>.sortByDate() = this.sortedWith(
        ReservationDateAscComparator()
    )

    private fun List<Reservation>.sortListByDate() = this.sortedWith(
        ReservationDateDescComparator()
    )

    /**
     * A new ReservationViewStateFactory is built and isLoggedIn is queried once per reservation.
     */
    private suspend fun List<Reservation>.mapToViewStates(): List<ReservationViewState> {
        return map { reservation ->
            ReservationViewStateFactory(getAllPropertyUiModelsUseCase)
                .createViewState(authRepo.isLoggedIn(), reservation, app)
        }
    }

    /**
     * Orders by local date ascending: hotels use zonedDateTimeOf, restaurants use
     * reservationDateTime, and any other type, null included, counts as LocalDate.MAX and so sorts
     * after every dated item.
     */
    class ReservationDateAscComparator : java.util.Comparator<Reservation> {
        override fun compare(first: Reservation?, second: Reservation?): Int {
            val firstDate = when (first) {
                is HotelReservation -> {
                    first.zonedDateTimeOf()?.toLocalDate()
                }

                // Placed after the hotel check, this branch catches every non-restaurant value,
                // including null.
                !is RestaurantReservation -> {
                    LocalDate.MAX
                }
                else -> {
                    first.reservationDateTime?.toLocalDate()
                }
            }
            val secondDate = when (second) {
                is HotelReservation -> {
                    second.zonedDateTimeOf()?.toLocalDate()
                }

                is RestaurantReservation -> {
                    second.reservationDateTime?.toLocalDate()
                }

                else -> LocalDate.MAX
            }
            // compareValues ranks a null date before any non-null one, so undated hotels or
            // restaurants sort first; equal dates return 0, keeping input order because sortedWith
            // is stable.
            return compareValues(firstDate, secondDate)
        }
    }

    /**
     * Uses the same date rules as the ascending comparator, with the arguments swapped in
     * compareValues, so later dates come first and null dates last.
     */
    class ReservationDateDescComparator : java.util.Comparator<Reservation> {
        override fun compare(first: Reservation?, second: Reservation?): Int {
            val secondDate = when (second) {
                is HotelReservation -> {
                    second.zonedDateTimeOf()?.toLocalDate()
                }

                !is RestaurantReservation -> {
                    LocalDate.MAX
                }
                else -> {
                    second.reservationDateTime?.toLocalDate()
                }
            }
            val firstDate = when (first) {
                is HotelReservation -> {
                    first.zonedDateTimeOf()?.toLocalDate()
                }

                is RestaurantReservation -> {
                    first.reservationDateTime?.toLocalDate()
                }

                else -> LocalDate.MAX
            }
            // Swapped order: a first date of 5 and second of 3 yields a negative result, putting 5
            // ahead.
            return compareValues(secondDate, firstDate)
        }
    }
}
