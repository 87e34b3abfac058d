/*
 * Carries a date range with daily open and close times plus a nullable flag per weekday.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable
import java.time.LocalTime

/**
 * All fields default to null, so a null weekday flag means unset, not false.
 */
data class EmpireDateTimeRange(
    val closeTime: LocalTime? = null,
    val endDate: EmpireDateTime? = null,
    val friday: Boolean? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val monday: Boolean? = null,
    val openTime: LocalTime? = null,
    val saturday: Boolean? = null,
    val startDate: EmpireDateTime? = null,
    val sunday: Boolean? = null,
    val thursday: Boolean? = null,
    val tuesday: Boolean? = null,
    val wednesday: Boolean? = null
) : Serializable
