/*
 * Holds a host property list, a dominant property code and an error message filled by Gson; the
 * plain getters return null whenever the JSON lacks the field.
 */
package com.velverel.playbytr.responses;

import com.velverel.playbytr.dataobjects.HostProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostListResponse extends TDSBaseResponse {

    /**
     * Read from the JSON key hostProp; the two fields below have no SerializedName, so Gson
     * applies its field naming policy to their own names.
     */
    @SerializedName("hostProp")
    private List<HostProperty> mHostPropertyList;
    @SuppressWarnings("unused")
    private String dominantPropertyCode;
	@SuppressWarnings("unused")
    private String errorMessage;

    public String getDominantPropertyCode() {
        return dominantPropertyCode;
    }


	public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the list of host properties.
     *
     * @return The list of host properties.
     */
    public List<HostProperty> getHostPropertyList() {
        return mHostPropertyList;
    }
}
