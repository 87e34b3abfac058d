/*
 * Turns a Reservation into the ReservationViewState that the detail screen displays, choosing
 * text, icons and action flags by the reservation's concrete type (hotel, restaurant, or other).
 * createViewState is the only public entry point. It calls each private helper once and passes the
 * results to the state constructor in order. Hotel property names need the full property list,
 * which is fetched on the IO dispatcher the first time it is needed and kept in cachedProperties
 * for later calls on the same factory. Any type other than hotel or restaurant falls back to empty
 * strings, the default drawable and no actions.
 */
package com.velverel.playbytr.reservations.ui

import android.content.Context
import app.reservations.cache.ReservationCache
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import app.common.AppUtils
import app.model.reservation.ReservationDates
import app.markets.MarketFilter
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.withContext
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.rewards2.PropertyFetcher
import app.util3.Logger
import kotlinx.coroutines.Dispatchers

class ReservationViewStateFactory(
    private val getAllPropertyUiModelsUseCase: PropertyFetcher
) {
    private fun isSearchedHotelReservation(reservation: Reservation): Boolean {
        return reservation is HotelReservation && reservation.isSearched
    }

    // Actions are only offered for upcoming reservations
    private fun getActionFlags(hotelModifiable: Boolean, reservation: Reservation): Int {
        // Cases are checked in order, so a past or current reservation gets 0 whatever its type. A
        // future hotel gets 3 only when hotelModifiable is true and ReservationCache has a
        // non-blank modify URL; a future restaurant always gets 3.
        return when {
            reservation.isHistory -> 0
            reservation.isCurrent -> 0
            reservation is HotelReservation && hotelModifiable && ReservationCache.getModifyUrl().isNotBlank() -> 3
            reservation is RestaurantReservation -> 3
            else -> 0
        }
    }

    private fun getReservationSummary(reservation: Reservation, context: Context): String {
        return when (reservation) {
            is HotelReservation -> {
                val dateFormatter = DateTimeFormatter.ofPattern("EEE',' MMM d", AppUtils.getUsLocale())
                // A missing check-in or check-out date becomes an empty string, and then the check
                // below returns "" for the whole summary instead of half a range.
                val checkIn = ReservationDates.checkInDateTime(reservation)?.let { dateFormatter.format(it) } ?: ""
                val checkOut = ReservationDates.checkOutDateTime(reservation)?.let { dateFormatter.format(it) } ?: ""
                if (checkIn.isNotEmpty() && checkOut.isNotEmpty()) context.getString(StringResources.hotel_stay_dates, checkIn, checkOut) else ""
            }

            is RestaurantReservation -> {
                // The US locale keeps the day and month names in English whatever the device
                // locale is; restaurant text puts the time first, then the day.
                val dateFormatter = DateTimeFormatter.ofPattern("h:mm a EEE',' MMM d", AppUtils.getUsLocale())
                val formattedDate = dateFormatter.format(reservation.reservationDateTime)
                context.getString(StringResources.restaurant_party_time, reservation.partySize, formattedDate)
            }

            else -> ""
        }
    }

    /**
     * Despite its name, this returns a DrawableIds value, picked by type and by whether the
     * reservation is cancelled.
     */
    private fun getStatusTextRes(reservation: Reservation): Int {
        return when (reservation) {
            is HotelReservation -> if (reservation.isCancelled) {
                DrawableIds.hotel_reservation_cancelled
            } else {
                DrawableIds.hotel_reservation
            }

            is RestaurantReservation -> if (reservation.isCancelled) {
                DrawableIds.restaurant_reservation_cancelled
            } else {
                DrawableIds.restaurant_reservation
            }

            else -> DrawableIds.reservation_default
        }
    }

    private fun getConfirmationText(reservation: Reservation, context: Context): String {
        return when (reservation) {
            is HotelReservation -> context.getString(StringResources.confirmation_code, reservation.confirmationCode)
            else -> ""
        }
    }

    // Loaded once, on the first hotel reservation that needs a property name
    private var cachedProperties: List<PropertyUiModel>? = null

    /**
     * For hotels this finds the property name by property code in the cached list and returns ""
     * when no property matches; for restaurants it uses the venue, or "" when that is null.
     */
    private suspend fun getPropertyName(reservation: Reservation): String {
        return when (reservation) {
            is HotelReservation -> {
                withContext(Dispatchers.IO) {
                    // The first hotel lookup loads every property and logs how long that took;
                    // later calls reuse the list.
                    if (cachedProperties == null) {
                        val start = System.currentTimeMillis()
                        cachedProperties =
                            getAllPropertyUiModelsUseCase.loadAllProperties()
                        Logger.logDebug("ResList", "          getAllProperties (first call) took: ${System.currentTimeMillis() - start}ms")
                    }
                    val cachedUiModel = cachedProperties
                    // The non-null assertion depends on the load above having set cachedProperties
                    // during this same call or an earlier one.
                    MarketFilter.findProperty(reservation.propertyCode, cachedUiModel!!)?.propertyName ?: ""
                }
            }

            is RestaurantReservation -> reservation.reservationVenue ?: ""
            else -> ""
        }
    }

    /**
     * preferNext is passed on as the hotelModifiable flag of getActionFlags, so when it is false a
     * hotel is never given actions.
     */
    suspend fun createViewState(
        preferNext: Boolean,
        reservation: Reservation,
        context: Context
    ): ReservationViewState {
        // summary holds the property or venue name, while reservationSummary holds the formatted
        // dates or party details.
        val summary = getPropertyName(reservation)
        val reservationSummary = getReservationSummary(reservation, context)
        val statusTextRes = getStatusTextRes(reservation)
        val confirmationText = getConfirmationText(reservation, context)
        val isSearched = isSearchedHotelReservation(reservation)
        val isHotelReservation = reservation is HotelReservation
        val actionFlags = getActionFlags(preferNext, reservation)

        // The arguments are positional, so their order must match the ReservationViewState
        // constructor.
        return ReservationViewState(
            summary,
            reservationSummary,
            statusTextRes,
            confirmationText,
            isSearched,
            reservation,
            isHotelReservation,
            actionFlags
        )
    }
}
