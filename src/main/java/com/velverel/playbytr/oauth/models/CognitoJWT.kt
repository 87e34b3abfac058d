/*
 * Holds an access token, its type and an optional expiry moment.
 */
package com.velverel.playbytr.oauth.models

import java.time.LocalDateTime

data class CognitoJWT(
    val accessToken: String,
    val tokenType: String,
    val expiration: LocalDateTime?
)
