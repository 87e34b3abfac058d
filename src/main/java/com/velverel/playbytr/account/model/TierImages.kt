package com.velverel.playbytr.account.model

import dl.c_2

/**
 * Wraps one image URL, read from the "url" key; url is non-null.
 */
data class TierImages(@c_2("url") val url: String)
