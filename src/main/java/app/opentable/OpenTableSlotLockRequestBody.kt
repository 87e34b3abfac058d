/*
 * Builds the JSON body for a slot-lock request; the factory turns typed arguments into private
 * fields that only Gson reads.
 */
package app.opentable

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class OpenTableSlotLockRequestBody(
    @SerializedName("party_size") private val partySize: Int,
    @SerializedName("date_time") private val dateTime: String, //Local Datetime (iso8601)
    @SerializedName("restaurant_id") private val resId: String,
) {
    companion object Factory {
        /**
         * LocalDateTime.toString gives ISO-8601 local time with no offset and drops the seconds
         * when they are zero.
         */
        fun create(restaurantId: String, dateTime: LocalDateTime, partySize: Int): OpenTableSlotLockRequestBody {
            return OpenTableSlotLockRequestBody(
                partySize,
                dateTime.toString(),
                restaurantId,
            )
        }
    }
}
