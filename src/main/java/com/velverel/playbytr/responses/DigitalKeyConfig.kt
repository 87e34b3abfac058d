/*
 * Digital key settings; both fields default to null, so the class can be built with no arguments.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class DigitalKeyConfig(
    @SerializedName("termsOfUse")
    val termsOfUse : String? = null,

    @SerializedName("apiUrl")
    val apiUrl : String? = null
)
