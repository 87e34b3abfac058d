/*
 * Immutable token record tied to a reservation id, with non-null LocalDateTime timestamps and
 * nullable token strings.
 */
package com.velverel.playbytr.ekey.data.models

import androidx.annotation.Keep
import java.io.Serializable
import java.time.LocalDateTime

@Keep
data class CytemexSdkTokensEntity (

    val resId: String,

    val expirationTimeStamp: LocalDateTime,

    val accessGrantId: String?,

    val accessToken: String?,

    val accessTokenExpiration: LocalDateTime,

    val refreshToken: String?,

) : Serializable
