/*
 * Describes one schedule range as Gson reads it from JSON: open and close times, a start and end
 * date, and seven weekday flags.
 */
package com.velverel.playbytr.empire.dtos

import com.velverel.playbytr.empire.model.EmpireDateTime
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The dates use the model type EmpireDateTime while the times use EmpireTimeDto. Each weekday flag
 * is a nullable Boolean, so a day missing from the JSON reads as null, not false. The fields are
 * private, so outside code sees them only through the generated equals, hashCode and toString.
 */
data class EmpireDateTimeRangeDto(
    @SerializedName("closeTime")
    private val closeTime: EmpireTimeDto? = null,

    @SerializedName("endDate")
    private val endDate: EmpireDateTime? = null,

    @SerializedName("friday")
    private val friday: Boolean? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("last_modified_datetime")
    private val last_modified_datetime: String? = null,

    @SerializedName("monday")
    private val monday: Boolean? = null,

    @SerializedName("openTime")
    private val openTime: EmpireTimeDto? = null,

    @SerializedName("saturday")
    private val saturday: Boolean? = null,

    @SerializedName("startDate")
    private val startDate: EmpireDateTime? = null,

    @SerializedName("sunday")
    private val sunday: Boolean? = null,

    @SerializedName("thursday")
    private val thursday: Boolean? = null,

    @SerializedName("tuesday")
    private val tuesday: Boolean? = null,

    @SerializedName("wednesday")
    private val wednesday: Boolean? = null,
) : Serializable
