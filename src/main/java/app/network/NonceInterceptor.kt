/*
 * Adds an "x-nonce" header to every request. Its value is a lowercase hex SHA-512 of the current
 * minute plus a salt, so it stays the same for all requests within one 60-second window.
 */
package app.network

import app.common.AppVersionInfo
import java.security.MessageDigest
import kotlin.math.roundToInt
import okhttp3.Interceptor
import okhttp3.Response

internal class NonceInterceptor : Interceptor {
    companion object {
        // Nonce related
        private const val nonceHeaderName = "x-nonce"
    }
    private fun buildNonce(): String {
        val millis = System.currentTimeMillis() / 1000.0
        val roundedMillis = millis.roundToInt()
        // This floors the time to the start of its minute, e.g. 1700000059 s becomes 1700000040,
        // so the digest changes once per minute.
        val base = roundedMillis - (roundedMillis % 60)
        // Calculate SHA-512 over the concatenation of the rounded time and the salt
        val salt = AppVersionInfo.nonceSalt()
        val input = "$base$salt"
        // The 64-byte digest always yields a 128-character header value.
        val digest = MessageDigest.getInstance("SHA-512").digest(input.toByteArray(Charsets.UTF_8))
        // Convert to hexadecimal (lowercase)
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val nonceValue = buildNonce()
        val newRequest = originalRequest.newBuilder()
            .header(nonceHeaderName, nonceValue)
            .build()
        return chain.proceed(newRequest)
    }
}
