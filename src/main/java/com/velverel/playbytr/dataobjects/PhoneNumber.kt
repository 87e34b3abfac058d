/*
 * An immutable label-and-number pair that Gson maps from "location" and "phonenumber" and that
 * Java serialization can write.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PhoneNumber(
    @SerializedName("location") val name: String?,
    @SerializedName("phonenumber") val number: String?
) : Serializable
