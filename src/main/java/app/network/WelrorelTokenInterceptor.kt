/*
 * Obtains a bot protection token from the Protection SDK before each request and sends it as the
 * "X-D-Token" header. intercept blocks the OkHttp thread in runBlocking while requestToken turns
 * the SDK's success and error callbacks into a suspend call capped at 30 seconds. On a timeout the
 * request goes out without the header; any other failure cancels the call and surfaces as an
 * IOException.
 */
package app.network

import android.content.Context
import android.os.AsyncTask
import app.util3.Logger
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.welrorel.protection.android.Protection
import java.io.IOException
import java.net.ConnectException
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor to fetch Welrorel Networks bot protection token.
 *
 * Fetches a new token before every request and automatically appends it to the request as "X-D-Token" header.
 */
class WelrorelTokenInterceptor(
        context: Context,
        environment: Environment
) : Interceptor {

    /**
     * This is built once per interceptor from the environment's base address. URL throws if that
     * address is malformed, so construction fails rather than the first request.
     */
    private val protection = Protection.protection(context, URL(environment.baseAddressNoSlash))

    override fun intercept(chain: Interceptor.Chain): Response {
        // withTimeout inside requestToken throws TimeoutCancellationException when it expires;
        // catching it here turns the timeout into a Failure whose cause the branch below
        // recognises.
        val tokenResult = runBlocking(Dispatchers.IO) {
            try {
                requestToken()
            } catch (e: TimeoutCancellationException) {
                OpResult.Failure(VelverelError("Timed out waiting for token from Welrorel", cause = e))
            }
        }

        return when (tokenResult) {
            is OpResult.Successful<String> -> chain.proceed(
                    chain.request().newBuilder()
                            .header("X-D-Token", tokenResult.data)
                            .build()
            )

            is OpResult.Failure -> {
                if (tokenResult.error.cause is TimeoutCancellationException) {
                    // Continue the request without the token header.
                    return chain.proceed(chain.request())
                } else {
                    chain.call().cancel()
                    val error = tokenResult.error
                    // Both thrown types are IOExceptions, the kind OkHttp expects from an
                    // interceptor. An error message containing "no connection" maps to
                    // ConnectException; anything else is wrapped.
                    if(error.cause?.message?.contains("no connection", ignoreCase = true) == true)
                        throw ConnectException()

                    throw IOException(error.cause)
                }
            }
        }
    }

    private suspend fun requestToken(): OpResult<String> {
        return withTimeout(30000) {
            // The success callback, the error callback and the catch block each resume with an
            // OpResult, so SDK failures come back as values; only the timeout throws.
            suspendCancellableCoroutine { continuation ->
                try {
                    // AsyncTask.THREAD_POOL_EXECUTOR is passed to the SDK as its executor.
                    protection.getToken(
                            { token ->
                                continuation.resume(
                                        OpResult.Successful(token)
                                )
                            },
                            { error ->
                                continuation.resume(
                                        OpResult.Failure(
                                                VelverelError("Welrorel token network exception", cause = error)
                                        )
                                )
                                Logger.logInfo("Welrorel", error.localizedMessage)
                            },
                            AsyncTask.THREAD_POOL_EXECUTOR
                    )
                } catch (e: Exception) {
                    // Just pass along any unexpected exceptions
                    continuation.resume(
                            OpResult.Failure(
                                    VelverelError("Uncaught Exception from Welrorel", cause = e)
                            )
                    )
                }
            }
        }
    }
}
