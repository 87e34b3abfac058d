/*
 * Holds a postal address that Gson reads from lowercase JSON keys and that can be passed between
 * components as Serializable. isValid reports whether any field differs from its empty default,
 * and toString builds a multi-line mailing label.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Address(
    @SerializedName("location")
    var name: String = "",
    @SerializedName("address1")
    var address1: String = "",
    @SerializedName("address2")
    var address2: String = "",
    @SerializedName("apartmentnumber")
    var apartmentNumber: String = "",
    @SerializedName("city")
    var city: String = "",
    @SerializedName("zipcode")
    var zipCode: String = "",
    @SerializedName("stateprovince")
    var stateProvince: String = "",
    @SerializedName("country")
    var country: String = "",
) : Serializable {

    fun isValid() : Boolean {
        // Data-class equality compares all eight fields, so a single non-empty field, even
        // whitespace, makes the address valid.
        return this != Address()
    }

    override fun toString(): String {
        // The address2 and country lines appear only when non-blank, and name and apartmentNumber
        // are never printed; address1 "1 Main", city "Reno", state "NV" and zip "89501" give "1
        // Main\nReno, NV 89501".
        return if (address2.isNotBlank()) {
            if (country.isNotBlank())
                "$address1\n$address2\n$city, $stateProvince $zipCode\n$country"
            else
                "$address1\n$address2\n$city, $stateProvince $zipCode"
        } else {
            if (country.isNotBlank())
                "$address1\n$city, $stateProvince $zipCode\n$country"
            else
                "$address1\n$city, $stateProvince $zipCode"
        }
    }
}
