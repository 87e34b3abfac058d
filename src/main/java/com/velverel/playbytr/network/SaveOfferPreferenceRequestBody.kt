/*
 * Gson request body that saves a preference for one offer.
 */
package com.velverel.playbytr.network

import com.google.gson.annotations.SerializedName

/**
 * Keys are written lowercase, for example offerid and propcode. expireDate stays a String, so no
 * date adapter touches it.
 */
data class SaveOfferPreferenceRequestBody(
    @SerializedName("header")
    private val header: SaveOfferPreferenceHeader,

    @SerializedName("offerid")
    private val offerId: String,

    @SerializedName("preference")
    private val preference: String,

    @SerializedName("expiredate")
    private val expireDate: String,

    @SerializedName("propcode")
    private val propCode: String,

    @SerializedName("source")
    private val source: String
)
