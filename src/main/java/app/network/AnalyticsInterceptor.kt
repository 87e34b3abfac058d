package app.network

import app.session.AnalyticsTracker.InvalidJsonTracker.JsonErrorReason
import app.session.ProxyUrlFilter
import app.util3.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

internal class AnalyticsInterceptor(
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : Interceptor {
    companion object {
        private const val CATEGORY_NETWORK = "Network"
    }

    /**
     * Only successful responses are checked. The body is only peeked, so the caller still reads
     * the full stream.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) {
            // Try to find if the response has a body that starts with <html
            val bodyString = response.peekBody(10).string()
            val errorReason: JsonErrorReason = when {
                // Check for blank responses
                bodyString.isBlank() -> JsonErrorReason.EmptyJson
                // Check if the body starts with html,
                // only the first few bytes are read, never the whole body
                bodyString.startsWith("<html", ignoreCase = true) -> JsonErrorReason.HtmlResponse
                // Otherwise, it is fine
                else -> JsonErrorReason.NoError

            }
            if (errorReason != JsonErrorReason.NoError)
                // Reporting runs on appScope so the response is returned without waiting for it.
                appScope.launch(ioDispatcher) {
                    val url = chain.request().url.toString()
                    Logger.logInfo(CATEGORY_NETWORK, "AnalyticsInterceptor: errorReason = $errorReason for $url")
                    ProxyUrlFilter.handleProxiedUrl(url, errorReason)
                }
        }
        return response
    }
}
