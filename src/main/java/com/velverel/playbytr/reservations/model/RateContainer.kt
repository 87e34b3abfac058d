/*
 * Binds the JSON key "rate" to rateList, which is null when the key is absent.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class RateContainer(@SerializedName("rate") val rateList: List<Rate>?)
