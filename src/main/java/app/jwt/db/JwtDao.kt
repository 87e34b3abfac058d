package app.jwt.db

/**
 * Each method suspends and returns its result when the database call completes.
 */
interface JwtDao {
    suspend fun getToken(): CachedToken?
    suspend fun saveToken(token: CachedToken)
    suspend fun clearToken()
}
