/*
 * Holds an MFA URL and a self-close URL, both optional and mutable, defaulting to null.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class MfaAuthentication(
    @SerializedName("url") var url: String? = null,
    @SerializedName("selfCloseUrl") var selfCloseUrl: String? = null
)
