package com.velverel.playbytr.network

import com.google.gson.annotations.SerializedName

/** Header of a save-offer-preference request: the app that sends it. */
data class SaveOfferPreferenceHeader(
    @SerializedName("requester")
    private val requester: OffersRequester
)
