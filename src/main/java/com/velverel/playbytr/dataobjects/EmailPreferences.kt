/*
 * Holds a user's email offer settings as read by Gson; the opt-in flag is private and reached only
 * through isSendOffersByEmail, which may return null.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmailPreferences(
    @SerializedName("email")
    var email: String?,
    @SerializedName("sendoffersbyemail")
    private val isSendOffersByEmail: Boolean?,
    @SerializedName("emailoffersfrequency")
    val emailOffersFrequency: String?
) : Serializable {
    fun isSendOffersByEmail(): Boolean? {
        return isSendOffersByEmail
    }
}
