/*
 * Gson-mapped section with a nullable title and a nullable offer list; Serializable so instances
 * can be passed whole.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdobeTargetLocationSectionResponse(
    @SerializedName("sectionTitle")
    val sectionTitle: String?,
    @SerializedName("offers")
    val offers: List<TargetMobileCardOffersResponse>?,
) : Serializable {
}
