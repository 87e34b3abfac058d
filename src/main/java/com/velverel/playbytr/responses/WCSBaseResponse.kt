/*
 * Gives responses a shared way to report a server message. Gson fills the message or messages
 * field, and getMessage uses whichever is present first. Message prefers a non-empty code, then
 * its message, then #text. MessageTypeAdapter flattens an array or a wrapping object into the
 * message and #text keys that Message reads.
 */
package com.velverel.playbytr.responses

import android.text.TextUtils
import com.velverel.playbytr.retrofitnetwork.basetypeadapters.DelegatingTypeAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

open class WCSBaseResponse {
    private var message: Message? = null

    private var messages: Message? = null

    /**
     * If message is present but all of its text fields are null, messages is not checked and the
     * result is null.
     */
    open fun getMessage(): String? = (message ?: messages)?.getText()

    override fun toString(): String {
        return getMessage() ?: "Unknown Error"
    }

    class Message {
        @SerializedName("#text")
        private var _text: String? = null

        @SerializedName("@code")
        private var code: String? = null

        private var message: String? = null

        /**
         * For example, code "E12" with message "Denied" gives "E12", an empty code gives "Denied",
         * and with message also null the #text value is returned.
         */
        fun getText(): String? {
            return if (!TextUtils.isEmpty(code)) {
                code
            } else message ?: _text
        }

        override fun toString(): String {
            return getText() ?: "Unknown message text"
        }
    }

    class MessageTypeAdapter : DelegatingTypeAdapter() {
        override fun modifyAsJsonElement(jsonElement: JsonElement): JsonElement {
            // A new object is always returned, so an empty array or an object with neither #text
            // nor message yields an empty object.
            val jsonObj = JsonObject()
            if (jsonElement is JsonArray) {
                if (jsonElement.size() > 0) {
                    // Needs the first element to be an object holding both @message and #text, and
                    // every later element is ignored.
                    val firstEntry = jsonElement[0] as JsonObject
                    jsonObj.addProperty(RESPONSE_MESSAGE, firstEntry.get(MESSAGE_TEXT).asString)
                    jsonObj.addProperty(RESPONSE_MESSAGE_TEXT, firstEntry.get(ERROR_TEXT).asString)
                }
            } else if (jsonElement is JsonObject) {
                val messageObj = jsonElement.getAsJsonObject(RESPONSE_MESSAGE)
                // When the nested object has both keys, only #text is copied, so this branch
                // writes at most one key.
                if (messageObj[ERROR_TEXT] != null) {
                    jsonObj.addProperty(RESPONSE_MESSAGE_TEXT, messageObj[ERROR_TEXT].asString)
                } else if (messageObj[RESPONSE_MESSAGE] != null) {
                    jsonObj.addProperty(RESPONSE_MESSAGE, messageObj[RESPONSE_MESSAGE].asString)
                }
            }
            return jsonObj
        }
    }

    companion object {
        private const val RESPONSE_AT_CODE = "@code"
        private const val RESPONSE_MESSAGE = "message"
        const val RESPONSE_AT_MESSAGE = "@message"
        const val RESPONSE_MESSAGE_TEXT = "#text"
        private const val MESSAGE_TYPE = "@messageType"
        private const val LOGIN_ERROR_CODE = RESPONSE_AT_CODE
        private const val MESSAGE_TEXT = RESPONSE_AT_MESSAGE
        private const val LOGIN_ERROR_MESSAGE = RESPONSE_MESSAGE
        private const val ERROR_TEXT = RESPONSE_MESSAGE_TEXT
    }
}
