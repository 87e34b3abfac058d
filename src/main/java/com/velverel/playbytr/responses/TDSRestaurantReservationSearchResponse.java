package com.velverel.playbytr.responses;

import com.velverel.playbytr.reservations.entity.RestaurantReservation;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Returns the list of reservations searched.
 *
 * @see RestaurantReservation
 */

public class TDSRestaurantReservationSearchResponse extends TDSBaseResponse {

    /**
     * Gson fills this from "restaurantReservation"; the setter below can replace it.
     */
    @SerializedName("restaurantReservation")
    List<RestaurantReservation> mReservationList;

    /**
     * Returns the list of reservations searched.
     *
     * @return The list of reservations searched.
     */
    public List<RestaurantReservation> getReservationList() {
        return mReservationList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show here.
     */
    public void setReservationList(List<RestaurantReservation> reservationList)
    {
        this.mReservationList = reservationList;
    }
}
