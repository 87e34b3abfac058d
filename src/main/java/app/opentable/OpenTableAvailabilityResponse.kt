/*
 * Gson maps a restaurant availability reply onto this class by the named JSON keys; either list is
 * null when its key is absent.
 */
package app.opentable

import com.velverel.playbytr.opentable.OpenTableTime
import com.google.gson.annotations.SerializedName

data class OpenTableAvailabilityResponse(
    @SerializedName(value = "rid")
    val restaurantId: Int,
    @SerializedName(value = "party_size")
    val partySize: Int,
    @SerializedName(value = "times_available")
    val timesAvailable: List<OpenTableTime>?,
    @SerializedName(value = "no_availability_reasons")
    val reasonsNotAvailable: List<String>?,
)
