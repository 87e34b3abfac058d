/*
 * Pairs a cache descriptor string with a LocalDateTime for that cache.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class EmpireAttractionsCachedTimeEntity(
    val cacheDescriptor :String,
    val time :LocalDateTime)
