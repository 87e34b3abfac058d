/*
 * Debug token state where every field, including resId and propCode, may be null.
 */
package com.velverel.playbytr.links.models

data class DebugEKeyTokenState(
    val resId: String?,
    val propCode: String?,
    val accessGrantId: String?,
    val accessToken: String?,
    val accessTokenExpiration: String?,
    val refreshToken: String?
)
