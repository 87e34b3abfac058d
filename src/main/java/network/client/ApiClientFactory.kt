/*
 * Builds an ApiClient from a request executor, a ClockSyncer and a ServerDataRepository, plus the
 * listener and scope the caller passed in. The clock and database source given to the factory are
 * shared by the executor's authenticator, the syncer and the repository. createDataClient builds a
 * new set of these objects on each call.
 */
package network.client

import app.clock.Clock
import app.comm.ApiClient
import app.comm.ClockSyncer
import app.comm.DataClient
import app.connectivity.ConnectivityChecker
import app.coroutines.SuspendRequestHandler
import app.datasource.ActiveEndpoint
import app.datasource.DatabaseDataSource
import app.http.HttpCallExecutor
import app.httpclient.HttpClientFactory
import app.interceptors.RequestAuthenticator
import app.interceptors.VersionHeaderInterceptor
import app.monitoring.EndpointProvider
import app.request.RequestBuilder
import app.request.RequestSerializer
import app.retry.RetryPolicy
import app.timing.ServerDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Call

/**
 * Factory responsible for creating and assembling the [ApiClient].
 */
class ApiClientFactory(
    private val callFactory: Call.Factory?,
    private val timeProvider: Clock,
    private val version: String,
    private val dataBaseDataSource: DatabaseDataSource,
    private val activeEndpoint: ActiveEndpoint,
    private val serverDataListener: SuspendRequestHandler,
    private val externalScope: CoroutineScope,
    private val connectivityChecker: ConnectivityChecker
) {

    /**
     * The result is the ApiClient typed as DataClient, and no part of it is kept on the factory.
     */
    fun createDataClient(): DataClient {
        // A null callFactory falls back to a client built from HttpClientFactory's default
        // builder, which is created again on every call without one.
        val callFactory: Call.Factory =
            callFactory ?: HttpClientFactory.newClientBuilder().build()

        // The version string feeds both the version header and the authenticator. The
        // authenticator receives the clock as a lambda, so it can read the time whenever it runs
        // rather than at build time. The endpoint is read once here through activeEndpoint.get()
        // when the client is built.
        val httpCallExecutor = HttpCallExecutor(
            callFactory = callFactory,
            versionHeaderInterceptor = VersionHeaderInterceptor(version),
            requestAuthenticator = RequestAuthenticator(version = version, { timeProvider.millisSinceEpoch() }, true),
            requestBuilder = RequestBuilder(
                EndpointProvider(activeEndpoint.get()),
                RequestSerializer()
            ),
            connectivityChecker = connectivityChecker
        )

        val clockSyncer = ClockSyncer(
            dataBaseDataSource = dataBaseDataSource,
            timeProvider = timeProvider
        )

        // Unlike the request builder, the repository receives the ActiveEndpoint object itself,
        // not a value read from it.
        val serverDataRepository = ServerDataRepository(
            activeEndpoint = activeEndpoint,
            database = dataBaseDataSource,
            retryPolicy = RetryPolicy.create(1),
            clock = timeProvider
        )

        // The IO dispatcher is fixed here and cannot be set through the factory; the listener and
        // external scope pass through unchanged.
        return ApiClient(
            httpCallExecutor = httpCallExecutor,
            ioDispatcher = Dispatchers.IO,
            serverDataRepository = serverDataRepository,
            clockSyncer = clockSyncer,
            serverDataListener = serverDataListener,
            externalScope = externalScope
        )
    }
}
