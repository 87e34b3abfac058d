package com.velverel.playbytr.account.model

import dl.c_2

/**
 * Balance and timestamp are kept as strings; either may be null.
 */
class ExperienceBalanceDto(
    @c_2("balance")
    val balance: String?,
    @c_2("lastupdated")
    val lastUpdated: String?
)
