/*
 * Holds one OCRM reward as plain values, with every field required and non-null.
 */
package com.velverel.playbytr.offers.db.entity

import androidx.annotation.Keep

@Keep
data class OCRMRewardEntity(
    val id: String,
    val category: String,
    val propertyList: Set<String>,
    val state: String,
    val nature: String,
    val title: String,
    val description: String,
    val extendedTitle: String,
    val priorityCode: String
)
