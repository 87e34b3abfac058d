/*
 * Gson model grouping a title and rewardsRank with nested EarnCategory objects; missing keys yield
 * null.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class EarnInfo(
    @SerializedName("title") val title: String?,

    @SerializedName("categories") val categories: List<EarnCategory>?,

    @SerializedName("rewardsRank") val rewardsRank: Int?
)
