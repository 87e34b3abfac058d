/*
 * Gson-read barcode settings with prefix and suffix; isEnabled returns the raw string, which stays
 * null when the JSON lacks that key.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class VelverelRewardsBarcode {

    @SerializedName("prefix")
    var prefix: String? = null
        private set

    @SerializedName("suffix")
    var suffix: String? = null
        private set

    @SerializedName("isEnabled")
    private var isEnabled: String? = null

    fun isEnabled(): String? {
        return isEnabled
    }
}
