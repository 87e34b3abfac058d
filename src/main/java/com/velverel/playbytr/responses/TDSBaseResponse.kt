/*
 * Base for decoded responses: it carries the value of the response's "error" key and checks
 * whether that value is a token failure.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.dataobjects.TDSLinkList
import com.google.gson.annotations.SerializedName

open class TDSBaseResponse {

    @SerializedName(RESPONSE_ERROR)
    var error: String? = null
        /**
         * Only Gson sets this during decoding, through reflection; callers can read it but not
         * assign it.
         */
        private set

    /**
     * Returns null here; being open, a subclass may override it to return its links.
     */
    open fun getLinkList(): TDSLinkList? = null

    companion object {
        /**
         * Key names of token objects; nothing in this class uses them.
         */
        const val TOKEN_OBJECT_TOKEN = "access_token"
        const val TOKEN_OBJECT_TOKEN_TYPE = "token_type"
        const val TOKEN_OBJECT_EXPIRES_IN = "expires_in"
        const val TOKEN_OBJECT_REFRESH_TOKEN = "refresh_token"
        const val TOKEN_OBJECT_SCOPE = "scope"

        const val RESPONSE_ERROR = "error"

        const val ERROR_INVALID_TOKEN = "invalid_token"
        const val ERROR_INVALID_GRANT = "invalid_grant"
    }

    /* Utility Methods */
    fun isInvalidToken(): Boolean {
        // True when error is "invalid_token" or "invalid_grant" in any case, for example
        // "INVALID_GRANT"; a null error or any other value gives false.
        return (error != null && (error.equals(ERROR_INVALID_TOKEN, ignoreCase = true)
                || error.equals(ERROR_INVALID_GRANT, ignoreCase = true)))
    }
}
