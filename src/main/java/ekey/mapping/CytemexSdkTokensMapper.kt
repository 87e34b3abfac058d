/*
 * Maps a stored CytemexSdkTokens entity to its domain model, copying the ids and tokens and
 * converting the expiration.
 */
package ekey.mapping

import app.util3.LocalDateUtils
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.velverel.playbytr.ekey.domain.models.CytemexSdkTokens
import java.time.LocalDateTime

/**
 * The expiration string is computed with LocalDateUtils.secondsOverdue against the current time,
 * so two mappings of one entity can differ.
 */
fun CytemexSdkTokensEntity.toCytemexSdkTokens() = CytemexSdkTokens(
    accessGrantId = accessGrantId,
    accessToken = accessToken,
    accessTokenExpiration = LocalDateUtils.secondsOverdue(
        LocalDateTime.now(),
        accessTokenExpiration
    ).toString(),
    refreshToken = refreshToken
)
