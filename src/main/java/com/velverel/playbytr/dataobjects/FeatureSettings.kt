/*
 * Gson-mapped feature settings whose property code list decides, property by property, whether the
 * feature applies.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

open class FeatureSettings {
    @SerializedName("properties")
    var properties : List<String>? = null


    /**
     * The match ignores case, and a null or empty list yields false.
     */
    fun isPropertyAvailable(propertyCode: String): Boolean {
        properties?.let {
            it.forEach { property ->
                if (property.equals(propertyCode, true)) {
                    return true
                }
            }
        }
        return false
    }
}
