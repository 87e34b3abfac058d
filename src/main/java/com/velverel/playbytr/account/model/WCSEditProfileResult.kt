/*
 * Gson-mapped result of a profile edit that pairs the top-level status with optional mobile-number
 * and guest-preference sub-results, reducing them to one success flag and one error message.
 */
package com.velverel.playbytr.account.model

import androidx.annotation.Keep

import com.velverel.playbytr.dataobjects.GuestPreferenceUpdate
import com.velverel.playbytr.dataobjects.MobileNumberUpdate
import com.velverel.playbytr.responses.WCSBaseResponse

import com.google.gson.annotations.SerializedName

@Keep
class WCSEditProfileResult : WCSBaseResponse(), EditProfileUpdateResponse {
    @SerializedName("@account")
    var account = ""
    override var resultstatus: String? = null
    override var resultcode: String? = null
    override var resultmessage: String? = null
    var mobilenumberupdate: MobileNumberUpdate? = null
    var guestpreferenceupdate: GuestPreferenceUpdate? = null

    /**
     * True only when the top-level status is absent or successful, and each sub-update is absent
     * or successful.
     */
    fun getAllUpdatesSuccessful(): Boolean {
        fun isNullOrSuccess(response: EditProfileUpdateResponse?) = response == null || response.success
        return (resultstatus == null || success) && isNullOrSuccess(mobilenumberupdate) && isNullOrSuccess(guestpreferenceupdate)
    }

    /**
     * Checks the top-level result first, then mobile, then preference. If both sub-updates fail,
     * the mobile message is returned.
     */
    fun getErrorMessage(): String? = when {
        failure -> resultmessage
        mobilenumberupdate?.failure == true -> mobilenumberupdate?.resultmessage
        guestpreferenceupdate?.failure == true -> guestpreferenceupdate?.resultmessage
        else -> null
    }
}
