/*
 * Debug token snapshot for a resId; every token field may be null, but the LocalDateTime
 * expiration may not.
 */
package com.velverel.playbytr.links.models

import java.time.LocalDateTime

data class DebugCytemexTokens(
    val resId: String,
    val expirationTimeStamp: LocalDateTime,
    val accessGrantId: String?,
    val accessToken: String?,
    val accessTokenExpiration: String?,
    val refreshToken: String?
)
