package com.velverel.playbytr.responses;

import com.velverel.playbytr.reservations.entity.HotelReservation;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Returns the list of hotel reservations searched.
 *
 * @see HotelReservation
 */

public class TDSHotelReservationsSearchResponse extends TDSBaseResponse {

    /**
     * Package-private rather than private; Gson fills it from "hotelReservation".
     */
    @SerializedName("hotelReservation")
    List<HotelReservation> mReservationList;

    /**
     * Returns the list of reservations searched.
     *
     * @return The list of reservations searched.
     */
    public List<HotelReservation> getReservationList() {
        // Null when the response has no "hotelReservation" key.
        return mReservationList;
    }
}
