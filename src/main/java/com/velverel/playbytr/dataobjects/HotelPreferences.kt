/*
 * Serializable hotel preferences mapped by Gson; smoking is stored as a Y/N string and read or
 * written through boolean helpers.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HotelPreferences : Serializable {
    fun setSmoking(isSmoking: Boolean) {
        this.smoking = if (isSmoking) "Y" else "N"
    }

    /**
     * Any value other than exactly Y, including null or empty, reads as false.
     */
    fun isSmoking(): Boolean? {
        return smoking == "Y"
    }

    @SerializedName("smoking")
    var smoking: String? = ""

    @SerializedName("bedtype")
    var bedType: String = ""

    @SerializedName("companionid")
    var companionId: String = ""
}
