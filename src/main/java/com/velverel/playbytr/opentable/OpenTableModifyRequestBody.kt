/*
 * Request body that Gson writes under the snake_case keys in the annotations. Gson reads the
 * private fields by reflection, so no getters are needed.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

data class OpenTableModifyRequestBody(
    @SerializedName("restaurant_id")
    private val restaurantId: String,

    @SerializedName("party_size")
    private val partySize: Int,

    @SerializedName("date_time")
    private val dateTime: String,

    @SerializedName("reservation_token")
    private val reservationToken: String,

    @SerializedName("special_request")
    private val specialRequest: String?
)
