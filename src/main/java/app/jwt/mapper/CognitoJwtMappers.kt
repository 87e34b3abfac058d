package app.jwt.mapper

import app.jwt.db.CachedToken
import com.velverel.playbytr.oauth.models.CognitoJWT
import com.velverel.playbytr.oauth.models.CognitoJWTResponse
import java.time.LocalDateTime

/** The stored token as the app's JWT; a missing row gives empty token fields. */
fun mapCachedTokenToCognitoJwt(cachedToken: CachedToken?): CognitoJWT =
    CognitoJWT(
        accessToken = cachedToken?.accessToken.orEmpty(),
        tokenType = cachedToken?.tokenType.orEmpty(),
        expiration = cachedToken?.expiresAt
    )

/** A fresh token response as the app's JWT, expiring expiresIn seconds from now. */
fun mapResponseToCognitoJwt(response: CognitoJWTResponse): CognitoJWT =
    CognitoJWT(
        accessToken = response.getAccessToken().orEmpty(),
        tokenType = response.getTokenType().orEmpty(),
        expiration = response.getExpiresIn()?.let { LocalDateTime.now().plusSeconds(it.toLong()) }
    )
