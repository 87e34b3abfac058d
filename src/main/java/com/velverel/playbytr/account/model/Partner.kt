/*
 * Gson model of one partner entry. Every field is nullable, so a JSON key that is absent leaves
 * that field null.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class Partner(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("actionTitle")
    val actionTitle: String?,
    @SerializedName("actionURL")
    val actionURL: String?,
    @SerializedName("image")
    val image: PartnerImage?
)
