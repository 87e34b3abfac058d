/*
 * Gson model of an access-token reply, mapping snake_case keys to properties.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

internal data class OpenTableAccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
)
