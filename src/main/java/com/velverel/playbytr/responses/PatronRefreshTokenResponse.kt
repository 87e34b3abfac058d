/*
 * Maps a token refresh reply from the snake_case keys; here expiresIn is a Long, unlike the String
 * expiry in the login reply.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

class PatronRefreshTokenResponse(@SerializedName("access_token") val accessToken: String,
                                 @SerializedName("refresh_token") val refreshToken: String,
                                 @SerializedName("expires_in") val expiresIn: Long) : TDSBaseResponse()
