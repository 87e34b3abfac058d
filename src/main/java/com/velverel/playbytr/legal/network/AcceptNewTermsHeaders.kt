/*
 * Header fields of the agree-to-terms response, each read by Gson from the JSON key named in its
 * companion constant.
 */
package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves a missing key null.
 */
class AcceptNewTermsHeaders(
    @SerializedName(RESULT_CODE)
    val resultCode: String?,
    @SerializedName(RESULT_STATUS)
    val resultStatus: String?,
    @SerializedName(RESULT_MESSAGE)
    val resultMessage: String?,
) {

    companion object {

        const val RESULT_CODE = "resultCode"

        const val RESULT_STATUS = "resultStatus"

        const val RESULT_MESSAGE = "resultMessage"
    }
}
