package app.auth.mfa

/** Holds the short-lived token a completed MFA check gives, for calls that need a fresh check. */
interface MfaClient {
    /** The token while its window is open, else null. */
    fun getToken(): String?
    fun saveToken(mfaToken: String?)
    fun clearToken()

    /** Milliseconds left in the token's window; 0 when it has run out. */
    fun getRemainingTime(): Long
}
