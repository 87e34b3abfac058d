package app.network

import com.velverel.playbytr.TotalRewardsApp
import app.resources.R
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A network interceptor that sets the User-Agent request header to identify our app to
 * various services.
 */
class UserAgentInterceptor : Interceptor {
    companion object

    /**
     * Rebuilt on every request, e.g. appString + "/9.9.5" + "/okhttp/4.12.0/" + the http.agent
     * value. If that property is unset, Kotlin concatenation appends "null".
     */
    private val userAgent: String
        get() = run {
            val appString = TotalRewardsApp.getInstance().getString(R.string.app_productName_short)
            val appVersion = "/9.9.5"

            // Hard-coded okhttp version (4.12.0), kept separate to distinguish it from appVersion.
            val okHttpVersion = "/okhttp/4.12.0/"

            // The default system user agent is appended last.
            val systemUserAgentTemplate = System.getProperty("http.agent")

            appString + appVersion + okHttpVersion + systemUserAgentTemplate
        }

    /**
     * header() replaces any existing User-Agent instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .header(
                name = "User-Agent",
                value = userAgent,
            ).build()
        return chain.proceed(request)
    }
}
