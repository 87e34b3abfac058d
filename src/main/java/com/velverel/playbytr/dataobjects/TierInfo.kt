/*
 * Holds a tier code, an extended code and a score read from JSON, defaulting to empty strings and
 * zero.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TierInfo : Serializable {
    @SerializedName("code")
    var code = ""

    @SerializedName("extendedcode")
    var extendedCode = ""

    @SerializedName("tierscore")
    var tierScore: Int? = 0

}
