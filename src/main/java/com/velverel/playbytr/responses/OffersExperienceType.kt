/*
 * Lets Gson turn the JSON strings "native" and "web" into these two constants.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

enum class OffersExperienceType {
    @SerializedName("native") Native,
    @SerializedName("web") Web,
}
