/*
 * Gson-read feed settings listing markets and a URL, with private setters; isEnabled returns the
 * raw string, possibly null, without converting it to a boolean.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class EmpireContentFeed {

    @SerializedName("markets")
    var markets: List<EmpireFeedMarket>? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("isEnabled")
    private var isEnabled: String? = null

    fun isEnabled(): String? {
        return isEnabled
    }
}
