/*
 * Extends FeatureSettings with account URLs and MFA settings parsed by Gson. All setters are
 * private, so outside code can read these values but not replace them.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.dataobjects.FeatureSettings
import com.velverel.playbytr.dataobjects.PBTRMfaSettings
import com.google.gson.annotations.SerializedName

class FeatureSettingsAccount : FeatureSettings() {
    @SerializedName("signup")
    var signUpURL: String? = null
        private set
    @SerializedName("updatepassword")
    var updatePasswordURL: String? = null
        private set
    @SerializedName("forgotpassword")
    var forgotPasswordURL: String? = null
        private set
    @SerializedName("delete")
    var deleteURL: String? = null
        private set
    @SerializedName("createonlineaccount")
    var createAccountURL: String? = null
        private set

    /**
     * mfasetup and mfaauthentication are separate keys that map to different types.
     */
    @SerializedName("mfasetup")
    var mfaSettings: PBTRMfaSettings? = null
        private set

    @SerializedName("mfaauthentication")
    var mfaAuthentication: MfaAuthentication? = null
        private set
}
