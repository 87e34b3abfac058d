package com.velverel.playbytr.responses;

import com.velverel.playbytr.attractions.model.Show;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Show response
 *
 */

public class ShowResponse extends BaseAttractionResponse
{

    /**
     * Show list
     */
    @SerializedName(value = "event")
    public List<Show> mShows;
}
