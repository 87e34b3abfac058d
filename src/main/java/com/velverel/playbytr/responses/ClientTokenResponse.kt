package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

/**
 * The client-credentials token answer (standard OAuth 2.0 keys); expiresIn is in seconds.
 */
class ClientTokenResponse(
    @SerializedName(TOKEN_OBJECT_TOKEN) val clientToken: String,
    @SerializedName(TOKEN_OBJECT_EXPIRES_IN) val expiresIn: Long
) : TDSBaseResponse()
