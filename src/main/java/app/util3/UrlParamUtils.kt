/*
 * Reads, drops and appends URL query parameters, and re-encodes a nested redirect URL. Parameters
 * are removed by rebuilding the query from a map. appendParam works on plain strings and never
 * encodes, while appendRedirectUrl encodes its value first and then hands it to appendParam.
 * extractParameter returns the URL without one parameter, alongside that parameter's value.
 */
package app.util3

import android.net.Uri

object UrlParamUtils {

    private fun getQueryParams(uri: Uri?): Map<String, String>? {
        val params = mutableMapOf<String, String>()

        // A URI without query parameters yields null rather than an empty map. A repeated name
        // keeps the single value that getQueryParameter returns.
        uri?.queryParameterNames?.takeIf { it.isNotEmpty() }?.apply {
            for (param in uri.queryParameterNames) {
                val value = uri.getQueryParameter(param) ?: ""
                params[param] = value
            }
        } ?: return null

        return params
    }

    private fun removeQueryParam(uri: Uri?, paramToRemove: String?): Uri? {
        val originalParams = getQueryParams(uri)
        val newParams = mutableMapOf<String, String>()
        val builder = uri?.buildUpon()

        // When there is nothing to drop or the name is blank, the input URI is returned unchanged.
        if (originalParams.isNullOrEmpty() || !paramToRemove.isNotBlank()) {
            return uri
        }

        builder?.clearQuery()
        for ((key, value) in originalParams) {
            // Names match without regard to case, so removing "redirecturl" also drops
            // "redirectUrl".
            if (!key.equals(paramToRemove, ignoreCase = true)) {
                newParams[key] = value
            }
        }

        // mutableMapOf keeps insertion order, so the remaining parameters are re-added in their
        // original order.
        for ((key, value) in newParams) {
            Logger.logDebug("URI_UTILS", "Add parameter to uri. Key:${key},Value:${value}")
            builder?.appendQueryParameter(key, value)
        }

        return builder?.build()
    }

    fun appendParam(urlString: String, parameterPair: Pair<String?, String?>): String {
        return if (parameterPair.first.isNotBlank() && parameterPair.second.isNotBlank()) {
            val key = parameterPair.first
            val value = parameterPair.second
            "$urlString&$key=$value"
        } else {
            urlString
        }
    }

    fun appendRedirectUrl(urlString: String, redirectUrl: String?): String {
        if (redirectUrl.isNotBlank()) {
            val encodedRedirectUrl = Uri.encode(redirectUrl)

            return appendParam(urlString, Pair("redirectUrl", encodedRedirectUrl))
        }

        return urlString
    }

    fun encodeAmpersandAndEquals(urlString: String?): String? {
        return urlString?.replace("&", "%26")?.replace("=", "%3D")
    }

    fun fixMobileRedirectUrl(urlString: String): String {
        if (urlString.contains("mobileredirect", true) &&
            urlString.contains("asp_net", true) &&
            urlString.contains("redirectUrl=", true)) {

            // Takes the text after the first "url=", decodes it and splits it at "redirectUrl=".
            // The part up to and including that marker becomes the base. The rest is re-encoded so
            // that it stays one parameter value.
            var afterVal = Uri.decode(urlString.substringAfter("url=")) ?: ""
            val redirectUrlVal = afterVal.substringAfter("redirectUrl=")
            val urlBase = Uri.decode(afterVal.take(afterVal.length - redirectUrlVal.length))
            val encodedRedirectUrl = Uri.encode(redirectUrlVal)

            Logger.logDebug("URL_DEBUG", "urlBase:${urlBase}\nredirectUrl:${redirectUrlVal}\nencodedRedirectUrl:${encodedRedirectUrl}")

            return "$urlBase$encodedRedirectUrl"
        }

        return urlString
    }

    fun extractParameter(url: String?, paramToRemove: String?): Pair<String?, String?> {

        return if (url.isNotBlank()) {
            val uri = Uri.parse(url)
            val redirectUrl = uri?.getQueryParameter(paramToRemove)
            // Decoding the rebuilt URI turns its percent escapes back into plain characters in the
            // returned string.
            val urlRemovedRedirectUrl = Uri.decode(removeQueryParam(uri, paramToRemove).toString())
            Pair(urlRemovedRedirectUrl, redirectUrl)

        } else {
            Pair(null, null)
        }
    }
}
