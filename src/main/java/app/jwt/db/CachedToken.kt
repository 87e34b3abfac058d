package app.jwt.db

import java.time.LocalDateTime

/** The stored guest JWT (cognito_jwt_table): one row, id assigned by the database. */
data class CachedToken(
    val id: Long = 0,
    val accessToken: String?,
    val tokenType: String?,
    @get:JvmName("getExpiration") val expiresAt: LocalDateTime?
)
