/*
 * Extends the property-gated feature settings with separate nullable self check-in rules for
 * arrival and departure.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

class FeatureSettingsSelfCheckin : FeatureSettings() {
    @SerializedName("departure")
    var departureSettings : SelfCheckInOutSettings? = null

    @SerializedName("arrival")
    var arrivalSettings : SelfCheckInOutSettings? = null
}
