package com.velverel.playbytr.account.model

import dl.c_2

/**
 * Both fields are nullable, so callers must handle a missing title or list.
 */
data class EarnInfo(
    @c_2("title")
    val title: String?,
    @c_2("categories")
    val categories: List<EarnCategory>?
)
