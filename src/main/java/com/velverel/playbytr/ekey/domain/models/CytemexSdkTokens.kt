/*
 * Holds four nullable token strings together as one immutable value.
 */
package com.velverel.playbytr.ekey.domain.models

data class CytemexSdkTokens(
    val accessGrantId: String?,
    val accessToken: String?,
    val accessTokenExpiration: String?,
    val refreshToken: String?
)
