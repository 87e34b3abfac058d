/*
 * Builds three Apollo GraphQL clients, one per backend tier, and returns the one that matches the
 * injected Environment's type on each getClient call. All three are built eagerly during
 * construction from copies of the same base OkHttpClient. Each uses POST, the same fixed headers
 * and no retry on connection failure. The server URL is backendUrlOverride() plus "/graphql" when
 * the override is non-null, otherwise a per-tier default. It is read only at construction, so a
 * later override never reaches clients that already exist.
 */
package app.network.clients

import app.environment.EnvironmentType
import app.environment.backendUrlOverride
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.network.okHttpClient
import com.velverel.playbytr.network.environment.Environment
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EnvironmentClients constructor(
    baseClient: OkHttpClient
) : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the lookup happens in the first getClient call
     * rather than at construction.
     */
    private val environment: Environment by inject()

    private val httpClient: OkHttpClient = baseClient

    @JvmName("currentEnvironment")
    private fun getEnvironment() = environment

    /**
     * The type is read on every call: STAGING1 gives preprodClient, STAGING4 gives stagingClient,
     * and any other type falls back to prodClient.
     */
    fun getClient() = when (getEnvironment().type) {
        EnvironmentType.STAGING1 -> preprodClient
        EnvironmentType.STAGING4 -> stagingClient
        else -> prodClient
    }

    private val preprodClient = ApolloClient.Builder()
        .httpMethod(HttpMethod.Post)
        .addHttpHeader("x-api-key", "null")
        .addHttpHeader("origin", "https://www.company.example")
        .addHttpHeader("referer", "https://www.company.example")
        .serverUrl(backendUrlOverride()?.let { "$it/graphql" } ?: "https://preprod-api.company-dev.example/graphql")
        .okHttpClient(
            httpClient.newBuilder()
                .retryOnConnectionFailure(false)
                .build()
        )
        .build()

    private val stagingClient = ApolloClient.Builder()
        .httpMethod(HttpMethod.Post)
        .addHttpHeader("x-api-key", "null")
        .addHttpHeader("origin", "https://www.company.example")
        .addHttpHeader("referer", "https://www.company.example")
        .serverUrl(backendUrlOverride()?.let { "$it/graphql" } ?: "https://stg-api.company-dev.example/graphql")
        .okHttpClient(
            httpClient.newBuilder()
                .retryOnConnectionFailure(false)
                .build()
        )
        .build()

    private val prodClient = ApolloClient.Builder()
        .httpMethod(HttpMethod.Post)
        .addHttpHeader("x-api-key", "null")
        .addHttpHeader("origin", "https://www.company.example")
        .addHttpHeader("referer", "https://www.company.example")
        .serverUrl(backendUrlOverride()?.let { "$it/graphql" } ?: "https://api.company.example/graphql")
        .okHttpClient(
            httpClient.newBuilder()
                .retryOnConnectionFailure(false)
                .build()
        )
        .build()

    companion object
}
