/*
 * One market entry from the feed, with destination, migration flag and market code, each null when
 * its JSON key is missing.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class EmpireFeedMarket {
    @SerializedName("destination")
    var destination: String? = null
        private set

    @SerializedName("hasMigrated")
    var hasMigrated: Boolean? = null
        private set

    @SerializedName("marketCode")
    var marketCode: String? = null
        private set
}
