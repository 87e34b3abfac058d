/*
 * Wraps the reservation groups parsed by Gson and exposes them either merged or by kind. Gson
 * fills the private ReservationList from the "ReservationList" key, and each of its three lists
 * may be null, so every getter checks for a missing group instead of failing.
 */
package com.velverel.playbytr.responses

import androidx.annotation.Keep

import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.entity.ShowReservation
import com.google.gson.annotations.SerializedName

@Keep
class AllReservationsResponse {
    @SerializedName("ReservationList")
    private var mReservations: ReservationList? = null

    /**
     * Builds a new list with hotels first, then restaurants, then shows, skipping any null group.
     * With no ReservationList at all it returns an empty list, never null.
     */
    fun getAllReservations(): List<Reservation> {
        val baseReservationList: MutableList<Reservation> = mutableListOf()

        mReservations?.let {
            it.mHotelReservations?.let {
                baseReservationList.addAll(it)
            }

            // Checks the same outer field again inside the first block, so restaurants are added
            // only when they are present.
            mReservations?.let {
                it.mRestaurantReservations?.let {
                    baseReservationList.addAll(it)
                }
            }
        }

        mReservations?.let {
            it.mShowReservationList?.let {
                baseReservationList.addAll(it)
            }
        }

        return baseReservationList
    }

    /**
     * Unlike the restaurant and show getters, this returns the parsed hotel list itself rather
     * than a copy, and an empty list stays empty instead of turning into null.
     */
    fun getHotelReservations(): List<HotelReservation>? {
        mReservations?.let {
            return it.mHotelReservations
        }

        return null
    }

    fun getRestaurantReservations(): List<RestaurantReservation>? {
        mReservations?.let {
            // An empty list counts as absent, so callers get either null or a non-empty copy.
            if (it.mRestaurantReservations == null || it.mRestaurantReservations?.isEmpty() == true) {
                return null
            } else {
                // A new ArrayList is returned, so changing it does not touch the parsed data.
                return ArrayList(it.mRestaurantReservations)
            }

        }

        return null
    }

    fun getShowReservations(): List<ShowReservation>? {
        mReservations?.let {
            if (it.mShowReservationList == null || it.mShowReservationList?.isEmpty() == true) {
                return null
            } else {
                return ArrayList(it.mShowReservationList)
            }
        }
        return null
    }

    /**
     * The setters are private, so outside code can read these lists, and Gson fills them through
     * reflection.
     */
    class ReservationList {
        @SerializedName("hotelReservation")
        var mHotelReservations: List<HotelReservation>? = null
            private set

        @SerializedName("restaurantReservation")
        var mRestaurantReservations: List<RestaurantReservation>? = null
            private set

        /**
         * The JSON key is eventReservation, but it is parsed into ShowReservation objects.
         */
        @SerializedName("eventReservation")
        var mShowReservationList: List<ShowReservation>? = null
            private set

    }
}
