package app.session

/**
 * Filters out proxied urls and reports their stripped variant to the tracker.
 */
internal object ProxyUrlFilter {

    /**
     * Proxied urls we should filter, if present in url everything up to and including the match is removed before reporting
     */
    private val PROXY_PREFIXES = listOf(
        "pbtrproxy.aspx?lb:/",
        "casino.example"
    )

    /**
     * If the given url contains one of the proxy prefixes, this reports the stripped url as an invalid json failure
     */
    fun handleProxiedUrl(url: String, errorReason: AnalyticsTracker.InvalidJsonTracker.JsonErrorReason) {
        // Case-insensitive match; when several prefixes match, the first in list order wins.
        val proxyPrefixMathingThisUrl = PROXY_PREFIXES.firstOrNull { url.contains(other = it, ignoreCase = true) }
        // Urls without a proxy prefix are not reported at all.
        if (proxyPrefixMathingThisUrl != null) {
            // The prefix is located ignoring case and everything up to and including it is removed;
            // e.g. "x/pbtrproxy.aspx?lb:/a" becomes "a".
            val matchIndex = url.indexOf(string = proxyPrefixMathingThisUrl, ignoreCase = true)
            val strippedUrl = url.substring(matchIndex + proxyPrefixMathingThisUrl.length)
            AnalyticsTracker.InvalidJsonTracker.trackInvalidJson(strippedUrl, errorReason)
        }
    }
}
