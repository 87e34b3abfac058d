/*
 * Pairs a cache descriptor string with a LocalDateTime value.
 */
package com.velverel.playbytr.attractions.db

import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class AttractionsCachedTime(
    val cacheDescriptor: String,
    val time: LocalDateTime
)
