/*
 * Holds one top-benefits row, an id and entry text, read by Gson; both default to null.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class RewardsTopBenefitsTable(
    @SerializedName("autoIncrementedId")
    val autoIncrementedId: String? = null,
    
    @SerializedName("entry")
    val entry: String? = null
)
