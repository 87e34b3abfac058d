/*
 * Phone details that Gson writes under the annotated keys. The extension is optional and defaults
 * to null when a caller leaves it out.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

data class OpenTablePhone(
    @SerializedName("number")
    private val phoneNumber: String,

    @SerializedName("country_code")
    private val countryCode: String,

    @SerializedName("phone_type")
    private val phoneType: String,

    @SerializedName("extension")
    private val extension: String? = null
)
