/*
 * Open base for attraction responses that maps five shared nullable string fields; subclasses
 * inherit these Gson mappings.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

open class BaseAttractionResponse {
    @SerializedName("id")
    var attractionID: String? = null

    @SerializedName("market")
    var attractionMarket: String? = null

    @SerializedName("name")
    var attractionName: String? = null

    @SerializedName("phone")
    var attractionPhone: String? = null

    /**
     * A Kotlin name cannot contain @, so only this annotation links the key to the field.
     */
    @SerializedName("@timestamp")
    var attractionTimestamp: String? = null
}
