/*
 * Serializable host contact card mapped by Gson, with a factory that builds a fixed hotline entry.
 * Most text fields default to empty strings rather than null, while both phones stay null until
 * set. propertyName and isAtDominantProperty have no SerializedName, so Gson maps them by their
 * Kotlin names.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Host : Serializable {
    companion object {
        /**
         * Builds an available hotline host whose work phone holds the given number, or an empty
         * string when that is null, and cannot receive SMS.
         */
        fun createHotlineHost(number: String?) : Host {
            return Host().apply {
                this.lastName = "Hotline"
                this.firstName = "VIP"
                this.workPhone = HostPhone().apply {
                    this.isCanReceiveSMS = false
                    this.phoneNumber = number ?:""
                }
                this.available = true
                this.propCode = "allproperies"
            }
        }
    }

    @SerializedName("available")
    var available: Boolean? = false

    @SerializedName("title")
    var title: String? = ""

    @SerializedName("lastName")
    var lastName : String = ""

    @SerializedName("firstName")
    var firstName : String = ""

    @SerializedName("smallPhotoURL")
    var smallPhotoUrl : String? = ""

    @SerializedName("bigPhotoURL")
    var bigPhotoUrl : String? = ""

    @SerializedName("email")
    var email: String? = ""

    @SerializedName("cellPhone")
    var cellPhone: HostPhone? = null

    @SerializedName("workPhone")
    var workPhone: HostPhone? = null

    @SerializedName("propCode")
    var propCode: String = ""
    var propertyName: String? = ""

    var isAtDominantProperty = false
}
