/*
 * Gson-mapped MFA settings; the enabled flag arrives as a nullable string, not a boolean.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class MfaSettings {
    @SerializedName("url")
    var mfaUrl : String? = null
    @SerializedName("isEnabled")
    var isEnabled : String? = null

    @SerializedName("selfCloseUrl")
    var selfCloseUrl : String? = null
}
