/*
 * Top-level has-accepted response that Gson fills with a header and a body, either of which stays
 * null when its key is missing; the companion holds the result codes used by
 * HasAcceptedNewTermsCode.
 */
package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HasAcceptedNewTermsResponse(
    @SerializedName(HEADER)
    val header: HasAcceptedNewTermsHeaders?,
    @SerializedName(BODY)
    val body: HasAcceptedNewTermsBody?
) : Serializable {

    companion object {

        const val UNKNOWN = "unknown"
        const val WCS0000 = "WCS0000"
        const val WCS0001 = "WCS0001"
        const val WCS0002 = "WCS0002"

        const val WCS0007 = "WCS0007"
        const val HEADER = "header"
        const val BODY = "body"
    }
}
