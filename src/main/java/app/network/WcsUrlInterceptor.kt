package app.network

import app.util3.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * This class replaces WCS URLs to the appropriate value using
 * custom "lb://" prefix ("host and port redirection").
 */
class WcsUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val finalRequest = if (isWcsUrl(request)) {
            rewriteWcsUrl(request)
        } else {
            request
        }
        return chain.proceed(finalRequest)
    }

    /**
     * Case-sensitive match anywhere in the URL, including the path or query.
     */
    private fun isWcsUrl(request: Request) = request.url.toString().contains("WCS_SAFE_BASE_URL", false)

    private fun rewriteWcsUrl(request: Request): Request {
        // example url: https://WCS_SAFE_BASE_URL/email/confirm
        val originalUrl = request.url.toString()
        val newWcsBaseUrl = "WCS_SAFE_BASE_URL".let {
            if (!originalUrl.contains("$it/")) {
                it
            } else {
                "$it/"
            }
        }
        // Replaces every occurrence, case-sensitively.
        val newUrl = originalUrl.replace(newWcsBaseUrl, "ASP_Net/pbtrproxy.aspx?lb://", false)
        // with now prefixed host and port the url looks like:
        // https://ASP_Net/pbtrproxy.aspx?lb://email/confirm
        Logger.logDebug("WCS", "Replaced URL \nfrom: $originalUrl \nto: $newUrl")

        return request.newBuilder().url(newUrl).build()
    }
}
