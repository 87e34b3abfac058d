/*
 * Holds one parsed status record for a reservation: a success flag, a cache expiry time, guest
 * name parts, and the title, description, button, colors, image and link of an offer.
 */
package com.velverel.playbytr.nor1.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class Nor1Status(
    @SerializedName("reservationId") val reservationId : String,
    @SerializedName("cacheExpirationTime") val cacheExpirationTime : LocalDateTime,
    @SerializedName("success") val success : Boolean,
    @SerializedName("salutation") val salutation : String,
    @SerializedName("first_name") val firstName : String,
    @SerializedName("last_name") val lastName : String,
    @SerializedName("title") val title : String,
    @SerializedName("description") val description : String,
    @SerializedName("button") val button : String,
    @SerializedName("color_title") val colorTitle : String,
    @SerializedName("color_description") val colorDescription : String,
    @SerializedName("img_src") val imgSrc : String,
    @SerializedName("offer_link") val offerLink : String
)
