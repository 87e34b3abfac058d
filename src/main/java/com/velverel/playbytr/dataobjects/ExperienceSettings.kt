/*
 * Holds Gson-mapped experience settings; every field is nullable and stays null when the JSON
 * lacks its key.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class ExperienceSettings {
    @SerializedName("tierCreditsPerExperienceCredit")
    var tierCreditsPerExperienceCredit : String? = null

    @SerializedName("tierLevels")
    var tierLevels : List<String>? = null

    @SerializedName("url")
    var experienceUrl : String? = null
}
