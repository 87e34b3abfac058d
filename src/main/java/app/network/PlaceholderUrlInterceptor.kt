package app.network

import app.config.ConfigRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that replaces placeholder URL https://ekey-placeholder.local/ with the actual
 * eKey API URL from the digital key configuration.
 */
class PlaceholderUrlInterceptor(
    private val configRepository: ConfigRepository
) : Interceptor {

    companion object {
        private const val PLACEHOLDER_URL = "https://ekey-placeholder.local/"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url.toString()

        // Check if URL contains placeholder
        if (!originalUrl.contains(PLACEHOLDER_URL)) {
            // Requests without the placeholder pass through unchanged.
            return chain.proceed(originalRequest)
        }

        // Get the actual eKey API URL from the configuration
        val digitalKeyConfig = configRepository.getDigitalKeyConfig()
        // A null apiUrl leaves a result starting with "/", which is not an absolute URL for the
        // request builder.
        val baseUrl = digitalKeyConfig?.apiUrl ?: ""

        // Replace placeholder with actual URL
        val newUrl = originalUrl.replace(PLACEHOLDER_URL, "$baseUrl/")

        // Build new request with updated URL
        val newRequest = originalRequest.newBuilder()
            .url(newUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
