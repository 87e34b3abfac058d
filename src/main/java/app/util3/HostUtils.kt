/*
 * Reduces a URI host to its last two dot-separated labels, so "a.b.example.com" becomes
 * "example.com". A single-label host is returned whole, and a null URI or host gives null.
 */
package app.util3

import android.net.Uri

fun getRootDomain(uri: Uri?): String? {
    uri?.host?.apply {
        val components = this.split(".")
        return when {
            components.size == 1 -> this
            components.size < 2 -> return this
            else -> {
                val domain = components[components.size - 2]
                val tld = components[components.size - 1]
                "$domain.$tld"
            }
        }
    }

    return null
}
