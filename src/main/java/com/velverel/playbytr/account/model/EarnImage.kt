package com.velverel.playbytr.account.model

import dl.c_2

/**
 * url may be null.
 */
data class EarnImage(
    @c_2("url")
    val url: String?
)
