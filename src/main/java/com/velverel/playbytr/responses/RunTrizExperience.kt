/*
 * Gson-parsed pair of optional strings from "cta" and "src" that anyone can read but only this
 * class can set.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

class RunTrizExperience {
    @SerializedName("cta")
    var cta: String? = null
        private set

    @SerializedName("src")
    var src: String? = null
        private set
}
