/*
 * Holds Ticketmaster settings parsed by Gson, where every field is nullable, so a missing JSON key
 * leaves null and each caller must choose its own default.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class TicketMaster(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("queryname")
    val queryName: String?,
    @SerializedName("parameter")
    val parameter: String?,
    @SerializedName("isTicketmasterPurchaseSDKEnabled")
    val isTicketmasterPurchaseSDKEnabled: Boolean?,
    @SerializedName("isTicketmasterPresenceSDKEnabled")
    val isTicketmasterPresenceSDKEnabled: Boolean?
)
