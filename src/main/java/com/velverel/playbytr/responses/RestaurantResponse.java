package com.velverel.playbytr.responses;

import com.velverel.playbytr.attractions.model.Restaurant;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Restaurant response
 *
 */

public class RestaurantResponse extends BaseAttractionResponse
{

    /**
     * Restaurant list
     */
    @SerializedName(value = "restaurant")
    public List<Restaurant> mRestaurants;

}
