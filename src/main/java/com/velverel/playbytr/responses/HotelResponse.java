package com.velverel.playbytr.responses;

import com.velverel.playbytr.attractions.model.LegacyHotel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Hotel response
 *
 */
public class HotelResponse extends BaseAttractionResponse
{

    /**
     * Hotel list
     */
    @SerializedName(value = "property")
    public List<LegacyHotel> mHotels;

}
