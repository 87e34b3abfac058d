/*
 * Outermost wrapper, reading the "rateSet" key; the property is null when the response lacks it.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class RateSetContainer(@SerializedName("rateSet") val rateSetContainer: RateSet?)
