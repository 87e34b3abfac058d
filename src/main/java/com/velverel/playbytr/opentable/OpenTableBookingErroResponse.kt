/*
 * Booking error reply from JSON; the error list and request id are nullable.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

data class OpenTableBookingErroResponse(val errors: List<OpenTableBookingError>?, @SerializedName("requestid") val requestId: String?)
