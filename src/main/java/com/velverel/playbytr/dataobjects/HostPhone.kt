/*
 * Serializable phone entry mapped by Gson; it defaults to an empty number that cannot receive SMS.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HostPhone : Serializable {
    enum class PHONE_TYPES {
        CELL,
        WORK
    }

    @SerializedName("phoneNumber")
    var phoneNumber: String = ""

    @SerializedName("canReceiveSMS")
    var isCanReceiveSMS: Boolean = false
}
