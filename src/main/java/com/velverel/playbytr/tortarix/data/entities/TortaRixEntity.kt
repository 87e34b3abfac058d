/*
 * Pairs a resId with an expiration LocalDateTime and a nullable flag, Java-serializable.
 */
package com.velverel.playbytr.tortarix.data.entities

import androidx.annotation.Keep
import java.io.Serializable
import java.time.LocalDateTime

@Keep
data class TortaRixEntity(
    val resId: String,
    val expirationTimeStamp: LocalDateTime,
    val isTortaRix: Boolean?
) : Serializable
