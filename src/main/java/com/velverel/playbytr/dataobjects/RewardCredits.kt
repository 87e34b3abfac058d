/*
 * Holds the reward balance read by Gson; the field starts at -1 and keeps it when the JSON has no
 * "balance".
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RewardCredits : Serializable {
    @SerializedName("balance")
    var balance: Int? = -1
}
