/*
 * Top-level agree-to-terms response, in which Gson fills only the header object; the companion
 * also holds the result code strings that AcceptNewTermsCode uses.
 */
package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AcceptNewTermsResponse(
    @SerializedName(HEADER)
    val header: AcceptNewTermsHeaders?,
) : Serializable {

    companion object {
        const val UNKNOWN = "unknown"
        const val WCS0007 = "WCS0007"

        const val HEADER = "header"

        const val WCS0000 = "WCS0000"
        const val WCS0001 = "WCS0001"
        const val WCS0002 = "WCS0002"
    }

}
