/*
 * Request body for a booking, serialized with Gson so each property is written under its
 * snake_case key, with phone and credit card as nested objects.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

/**
 * specialRequest and creditCard are the only nullable fields, so a booking can be built without
 * them.
 */
data class OpenTableBookingRequestBody(
    @SerializedName("restaurant_id")
    val restaurantId: String,
    @SerializedName("reservation_token")
    val reservationToken: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("email_address")
    val emailAddress: String,
    @SerializedName("phone")
    val phone: OpenTablePhone,
    @SerializedName("restaurant_email_marketing_opt_in")
    val emailOptIn: Boolean,
    @SerializedName("special_request")
    val specialRequest: String?,
    @SerializedName("credit_card")
    val creditCard: OpenTableCreditCard?
)
