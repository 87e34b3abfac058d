/*
 * Gson model of one incentive. Several JSON keys differ from the property names, for example
 * "validdatemsg" maps to validDateMsg and "termsandconditions" to termsAndConditions. The validity
 * and booking windows are FlexibleDate values, and each may be null. Redemption limits and usage
 * are plain Ints.
 */
package com.velverel.playbytr.network

import app.util3.FlexibleDate
import com.google.gson.annotations.SerializedName

/**
 * Only the four date fields and hotelTemplateID, bookingPhone and termsAndConditions are declared
 * nullable; every other field is non-null.
 */
data class SFIncentive(
    @SerializedName("id")
    internal val id: String,

    @SerializedName("start")
    internal val startTime: FlexibleDate?,

    @SerializedName("end")
    internal val endTime: FlexibleDate?,

    @SerializedName("redemptionId")
    internal val redemptionId: String,

    @SerializedName("propertyList")
    internal val propertyList: Set<String>,

    @SerializedName("status")
    internal val status: String,

    @SerializedName("type")
    internal val type: String,

    @SerializedName("description")
    internal val description: String,

    @SerializedName("validdatemsg")
    internal val validDateMsg: String,

    @SerializedName("bookingstart")
    internal val bookingStartTime: FlexibleDate?,

    @SerializedName("bookingend")
    internal val bookingEndTime: FlexibleDate?,

    @SerializedName("title")
    internal val title: String,

    @SerializedName("numberOfMaxRedemptions")
    internal val numberOfMaxRedemptions: Int,

    @SerializedName("numberOfRedemptionsUsed")
    internal val numberOfRedemptionsUsed: Int,

    @SerializedName("hotelTemplateID")
    internal val hotelTemplateID: String?,

    @SerializedName("bookingPhone")
    internal val bookingPhone: String?,

    @SerializedName("termsandconditions")
    internal val termsAndConditions: String?
)
