/*
 * Gson-mapped experience balance, with the balance and last-updated time kept as raw nullable
 * strings.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

class ExperienceBalanceDto(
    @SerializedName("balance")
    val balance: String?,
    @SerializedName("lastupdated")
    val lastUpdated: String?
)
