/*
 * Turns the two constructor strings into one Base64 credential, with the strings joined by a
 * colon, and returns it from getTitle.
 */
package app.model

import android.util.Base64

import java.nio.charset.StandardCharsets

class Base64AuthHeaderProvider(
    private val prefix: String,
    private val postfix: String
) : Titled {

    override fun getTitle(): String =
        buildCredentials(user = prefix, pass = postfix)

    private fun encodeBase64(input: String): String {
        val bytes = input.toByteArray(StandardCharsets.UTF_8)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * For example, user "a" and pass "b" give "a:b", which is encoded as "YTpi". NO_WRAP keeps the
     * result on one line.
     */
    private fun buildCredentials(user: String, pass: String): String =
        encodeBase64("$user:$pass")
}
