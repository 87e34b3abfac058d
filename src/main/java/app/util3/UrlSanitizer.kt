/*
 * Screens a URL string with three checks that isSafeUrl combines. The scheme must be https, and
 * the text must not contain "javascript" in any case. Unless the root domain is one of the listed
 * domains, none of the listed otoken placeholder strings may appear. A parse error is logged and
 * fails the scheme check, but it does not count as a suspicious token.
 */
package app.util3

import android.net.Uri

object UrlSanitizer {
    private val safeDomains = listOf("resortgroup.example", "loyaltyclub.example")
    private val suspiciousTokenParams = listOf("otoken=[0]", "otoken={{token}}", "otoken={validToken}")

    fun hasHttpsScheme(url: String?): Boolean {
        if (url != null) {
            try {
                val uri = Uri.parse(url)
                return uri.scheme.equals("https", true)
            } catch (e: Exception) {
                Logger.logDebug("Sanitizer", "urlHasValidScheme exception: $e")
            }
        }
        return false
    }

    fun hasNoJavascript(url: String?): Boolean {
        // A null URL gives false, so it fails the combined check.
        return url?.contains("javascript", true)?.not() ?: false
    }

    fun containsSuspiciousToken(url: String?): Boolean {
        var result = false
        if (url != null) {
            try {
                val uri = Uri.parse(url)
                val domain = getRootDomain(uri)

                Logger.logDebug("Sanitizer", "containsSuspiciousTokenRequest Check; Extracted Domain: $domain")

                // Domains are compared without regard to case against the two-label result of
                // getRootDomain, so every subdomain of a listed domain is exempt.
                if (safeDomains.any { it.equals(domain, true) }) {
                    Logger.logDebug("Sanitizer", "containsSuspiciousTokenRequest Check; Contains Safe Domain: $domain")
                    result = false
                } else {

                    Logger.logDebug("Sanitizer", "containsSuspiciousTokenRequest Check; Extracted Domain: $domain")
                    // Placeholders match only as exact, case-sensitive substrings found anywhere
                    // in the URL.
                    result = suspiciousTokenParams.any { tokenParam ->
                        url.contains(tokenParam)
                    }
                }
            } catch(e: Exception) {
                Logger.logDebug("Sanitizer", "containsSuspiciousTokenRequest, parse uri exception: $e")
            }
        }
        return result
    }

    fun isSafeUrl(url: String?): Boolean {
        return hasHttpsScheme(url) && hasNoJavascript(url) && !containsSuspiciousToken(url)
    }
}
