/*
 * Models an opt-in status reply with a header holding the result code, status and message, and a
 * body holding the opted-in value as a string, not a boolean. The companion keeps the key names,
 * so the annotations share one spelling.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

class GetOptinStatusResponse(
    @SerializedName(HEADER)
    val header: GetOptinStatusResponseHeaders?,

    @SerializedName(BODY)
    val body: GetOptinStatusResponseBody?
) {

    companion object {
        const val HEADER = "header"
        const val BODY = "body"
        const val OPTED_IN = "optedIn"

        const val RESULT_CODE = "resultCode"
        const val RESULT_STATUS = "resultStatus"
        /**
         * Unlike the camel-case keys above, this key uses an underscore.
         */
        const val RESULT_MESSAGE = "result_message"
    }

    class GetOptinStatusResponseBody(@SerializedName(OPTED_IN) val optedIn: String?)

    class GetOptinStatusResponseHeaders(
        @SerializedName(RESULT_CODE) val resultCode: String?,
        @SerializedName(RESULT_STATUS) val resultStatus: String?,
        @SerializedName(RESULT_MESSAGE) val resultMessage: String?
    )
}
