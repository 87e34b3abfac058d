/*
 * Describes one earn category parsed from JSON, with each field mapped by its SerializedName key.
 * Every field is nullable, so callers must handle missing values.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class EarnCategory(
    @SerializedName("name")
    val name: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("tierCredits")
    val tierCredits: Int?,
    @SerializedName("rewardCredits")
    val rewardCredits: Int?,
    @SerializedName("image")
    val image: com.velverel.playbytr.account.model.EarnImage?
)
