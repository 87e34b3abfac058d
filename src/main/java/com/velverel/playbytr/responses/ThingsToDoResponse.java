package com.velverel.playbytr.responses;

import com.velverel.playbytr.attractions.model.ThingToDo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Things to do response
 *
 */

public class ThingsToDoResponse extends BaseAttractionResponse
{

    /**
     * Things to do list
     */
    @SerializedName(value = "thingstodo")
    public ArrayList<ThingToDo> mThingsTodo;

}
