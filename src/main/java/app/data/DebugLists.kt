package app.data

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey
import com.velverel.playbytr.links.models.DebugCytemexTokens

/** The stored "can issue" answers as the debug menu lists them. */
internal fun List<CanIssueDigitalKeyEntity>.toDebugList(): List<DebugCanIssueDigitalKey> =
    map { DebugCanIssueDigitalKey(it.reservationId, it.canIssueFlag, it.expiration) }

/** The stored key SDK tokens as the debug menu lists them. */
@JvmName("tokensToDebugList")
internal fun List<CytemexSdkTokensEntity>.toDebugList(): List<DebugCytemexTokens> =
    map { DebugCytemexTokens(it.resId, it.expirationTimeStamp, it.accessGrantId, it.accessToken, it.accessTokenExpiration.toString(), it.refreshToken) }
