/*
 * Mutable holder whose string fields all default to null, so an instance can start empty and be
 * filled in later.
 */
package com.velverel.playbytr.ekey.data.models

/**
 * The expiration stays a raw String here, unlike the LocalDateTime it has in the entity form.
 */
data class CytemexSdkTokensDto (

    var accessGrantId: String? = null,
    var accessToken: String? = null,
    var accessTokenExpiration: String? = null,
    var refreshToken: String? = null,
)
