/*
 * Holds a token response as three nullable fields read through getters, with value equality,
 * hashing and a text form built from all three fields.
 */
package com.velverel.playbytr.oauth.models

class CognitoJWTResponse {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CognitoJWTResponse

        if (access_token != other.access_token) return false
        if (token_type != other.token_type) return false
        if (expires_in != other.expires_in) return false

        return true
    }

    /**
     * Folds the three field hashes with multiplier 31, counting null as 0, so objects equal under
     * equals hash alike.
     */
    override fun hashCode(): Int {
        var result = access_token?.hashCode() ?: 0
        result = 31 * result + (token_type?.hashCode() ?: 0)
        result = 31 * result + (expires_in?.hashCode() ?: 0)
        return result
    }
    private var access_token: String? = null
    private var token_type: String? = null

    private var expires_in: Int? = null

    fun getAccessToken(): String? {
        return access_token
    }

    fun getTokenType(): String? {
        return token_type
    }

    fun getExpiresIn(): Int? {
        return expires_in
    }

    /**
     * Lets destructuring such as val (token) = response pull out the access token, the only
     * component offered.
     */
    operator fun component1(): String? {
        return access_token
    }

    override fun toString(): String {
        return "CognitoJWTResponse(access_token=$access_token, token_type=$token_type, expires_in=$expires_in)"
    }
}
