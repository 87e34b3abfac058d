/*
 * Gson-mapped pair of experience settings; the second field has no annotation, so Gson matches it
 * by its Kotlin name.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdobeTargetTestExperienceResponse(
    @SerializedName("offersExperience")
    val offersExperience: OffersExperienceType,
    val runTrizExperience: RunTrizExperience,
) : Serializable
