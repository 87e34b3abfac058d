/*
 * Gson-mapped earning section with an optional title and an optional list of categories.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class EarnInfo(
    @SerializedName("title")
    val title: String?,
    @SerializedName("categories")
    val categories: List<EarnCategory>?
)
