/*
 * Nullable leap card settings with a validity check.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class LeapCardData(
    @SerializedName("isEnabled")
    val isEnabled : Boolean?,
    @SerializedName("description")
    val description : String?,
    @SerializedName("url")
    val url : String?
) {

    /**
     * True only when both description and url hold non-blank text; isEnabled is not checked.
     */
    val isValid
        get() = !description.isNullOrBlank() && !url.isNullOrBlank()
}
