/*
 * Gson-parsed earn category; any missing JSON key leaves its field null, and the JSON key
 * autoIncrementedId fills rank.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class EarnCategory(

    @SerializedName("name") val name: String?,

    @SerializedName("message") val message: String?,

    @SerializedName("tierCredits") val tierCredits: Int?,

    @SerializedName("rewardCredits") val rewardCredits: Int?,

    @SerializedName("image") val image: EarnImage?,

    @SerializedName("autoIncrementedId") val rank: Int?
)
