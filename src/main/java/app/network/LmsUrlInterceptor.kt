/*
 * Rewrites request URLs that carry the LMS placeholder base so they go through the proxy path
 * instead; other requests pass through untouched.
 */
package app.network

import app.util3.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class LmsUrlInterceptor : Interceptor {
    private fun rewriteUrl(request: Request): Request {
        val originalUrl = request.url.toString()
        val rewrittenUrlStr = originalUrl.replace(
            if ("LMS_SAFE_BASE_URL/" !in originalUrl) "LMS_SAFE_BASE_URL" else "LMS_SAFE_BASE_URL/",
            "asp_net/sapproxy.aspx?lb://"
        )
        Logger.logDebug("LMSServiceApi", "Replaced URL \nfrom: $originalUrl \nto: $rewrittenUrlStr")
        return request.newBuilder()
            .url(rewrittenUrlStr)
            .build()
    }

    private fun needsRewrite(request: Request): Boolean {
        return "LMS_SAFE_BASE_URL" in request.url.toString()
    }
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        var request = chain.request()
        // Rewrite the LMS placeholder base URL to the proxy path, if present
        if (needsRewrite(request)) {
            request = rewriteUrl(request)
        }

        // Proceed with the chain
        return chain.proceed(request)
    }
}
