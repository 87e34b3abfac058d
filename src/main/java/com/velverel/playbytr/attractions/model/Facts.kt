/*
 * Holds a fact's number and type text, read through Gson and Java-serializable.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Facts : Serializable {
    var number: String? = null
    @SerializedName("type")
    var type: String? = null
}
