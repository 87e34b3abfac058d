package com.velverel.playbytr.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Contains save offer preference status data returned for requests from the WCS API.
 *
 */
public class SaveOfferPreferenceResponse extends WCSBaseResponse {

    @SerializedName("status")
    private String status;

    /**
     * Raw status string as received; null if the key is absent.
     */
    public String getStatus() {
        return status;
    }
}
