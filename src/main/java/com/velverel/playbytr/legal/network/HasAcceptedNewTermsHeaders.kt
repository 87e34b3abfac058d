/*
 * Header fields of the has-accepted response, each read by Gson from the JSON key named in its
 * companion constant; unlike the agree-to-terms header, this class is Serializable.
 */
package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HasAcceptedNewTermsHeaders(
    @SerializedName(RESULT_CODE)
    val resultCode: String?,
    @SerializedName(RESULT_STATUS)
    val resultStatus: String?,
    @SerializedName(RESULT_MESSAGE)
    val resultMessage: String?,
) : Serializable {

    companion object {

        const val RESULT_CODE = "resultCode"

        const val RESULT_STATUS = "resultStatus"

        const val RESULT_MESSAGE = "resultMessage"
    }
}
