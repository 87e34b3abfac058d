/*
 * Wraps Retrofit calls into OpResult values, turning HTTP error bodies and thrown exceptions into
 * VelverelError failures and logging each one. executeRequest is the core path: it runs the call
 * and returns the body on success, parses the error body with parseErrorMessage on an HTTP error,
 * and maps a thrown exception with classifyFailure. The checked and token variants first read the
 * network status from the injected repository. When that status is OUTAGE they return
 * NetworkStatusOutageErrorOpResult without making the call. The object also formats the last known
 * location as a geo URI or a plain coordinate string.
 */
package com.velverel.playbytr.retrofitnetwork.utils

import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.responses.StripeTokenResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.NetworkStatusOutageErrorOpResult
import com.velverel.playbytr.retrofitnetwork.interceptors.AuthTokenRefreshInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.location.LocationController
import app.util3.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth.cache.UserRepository
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Locale

object NetworkRequestUtils : KoinComponent {

    /**
     * Both formats take latitude then longitude with six decimals, and each call passes Locale.US
     * so the decimal separator is a dot; for example, 40.7128 and -74.006 give
     * "40.712800,-74.006000" after the prefix.
     */
    private const val geoFormatString = "geo:%1$1.6f,%2$1.6f"
    private const val coordFormatFmt = "%1$1.6f,%2$1.6f"

    /**
     * Every error is logged, but only failures whose failureType is a NetworkFailure are also
     * passed to trackErrorResponse.
     */
    private fun logErrorResponse(error: VelverelError) {
        Logger.logInfo("Network", "mapErrorResponse: $error")
        if (error.failureType is FailureType.NetworkFailure) {
            error.trackErrorResponse()
        }
    }

    /**
     * Koin injects both lazily on first access; networkStatusRepository is used here only for
     * getNetworkStatus.
     */
    private val authRepository: AuthRepository by inject()
    private val networkStatusRepository: UserRepository by inject()

    private val gson = GsonBuilder().setLenient().create()

    /**
     * Fetches the patron token and hands it to [processToken],
     * unless the network status is an outage.
     */
    suspend fun withElvoFen(processToken: (token: String) -> OpResult<*>): OpResult<*> {
        // The outage check runs before the token fetch, so getElvoFen is not called during an
        // outage; a failed token fetch is returned unchanged and processToken is skipped.
        return checkOutageThen {
            when (val authResult = authRepository.getElvoFen()) {
                is OpResult.Successful -> processToken(authResult.data)
                is OpResult.Failure -> authResult
            }
        }
    }

    /**
     * Success needs both a 2xx status and a non-null body; a 2xx response with a null body is
     * treated as a failure and goes through parseErrorMessage like an HTTP error.
     */
    fun <T> executeRequest(opType: String, retrofitCall: () -> Response<out T>): OpResult<T> = try {
        val responseBody = retrofitCall()
        if (responseBody.isSuccessful && responseBody.body() != null) {
            OpResult.Successful(responseBody.body()!!)
        } else {
            parseErrorMessage(responseBody).let { em ->
                val e = VelverelError(
                    message = em.message,
                    isUserFacingMessage = em.isUserFacing,
                    urlCode = opType,
                    response = responseBody,
                    errorBodyString = em.errorBodyString
                )
                logErrorResponse(e)
                OpResult.Failure(e)
            }
        }
    } catch (exception: Exception) {
        // Any exception from the call or from building the error becomes a failure typed by
        // classifyFailure, with opType kept as urlCode. SocketTimeoutException, ConnectException
        // and MalformedJsonException are IOException subclasses, so classifyFailure checks them
        // before its IOException branch, which would otherwise report them as Cancelled.
        val e = VelverelError(
            urlCode = opType,
            cause = exception,
            failureType = classifyFailure(exception)
        )
        logErrorResponse(e)
        OpResult.Failure(e)
    }

    /**
     * If the network status is an outage, returns an outage error instead of making the request
     */
    fun executeRequestChecked(opType: String, retrofitCall: () -> Response<*>): OpResult<*> =
        runBlocking(Dispatchers.IO) { networkStatusRepository.getNetworkStatus() }.let {
            // runBlocking makes the caller's thread wait for the status lookup before any request
            // is made.
            if (it == NetworkStatus.OUTAGE) {
                NetworkStatusOutageErrorOpResult
            } else {
                executeRequest(opType) { retrofitCall() }
            }
        }

    /**
     * Works like executeRequest except for HTTP 402, whose error body is decoded as
     * StripeTokenResponse and returned as Successful; if that body is missing or not valid JSON,
     * the thrown exception is turned into a failure by the catch below.
     */
    fun executeWithPaymentResponse(opType: String, retrofitCall: () -> Response<*>): OpResult<*> = try {
        val responseBody = retrofitCall()
        if (responseBody.isSuccessful && responseBody.body() != null) {
            OpResult.Successful(responseBody.body()!!)
        } else if (responseBody.code() == 402) {
            OpResult.Successful(Gson().fromJson(responseBody.errorBody()!!.string(), StripeTokenResponse::class.java))
        } else {
            parseErrorMessage(responseBody).let { em ->
                val e = VelverelError(
                    message = em.message,
                    isUserFacingMessage = em.isUserFacing,
                    urlCode = opType,
                    response = responseBody,
                    errorBodyString = em.errorBodyString
                )
                logErrorResponse(e)
                OpResult.Failure(e)
            }
        }
    } catch (exception: Exception) {
        val e = VelverelError(
            urlCode = opType,
            cause = exception,
            failureType = classifyFailure(exception)
        )
        logErrorResponse(e)
        OpResult.Failure(e)
    }

    /**
     * message is null when nothing could be extracted. isUserFacing is true only for a top-level
     * "message" field or an array's "#text". errorBodyString holds the raw body whenever a message
     * or the fallback text is returned.
     */
    data class NetworkErrorMessage(
        val message: String?,
        val isUserFacing: Boolean = false,
        val errorBodyString: String? = null
    )

    fun parseErrorMessage(responseBody: Response<*>?): NetworkErrorMessage {
        val gson = GsonBuilder().setLenient().create()
        /**
         * string() consumes the OkHttp body stream, so after this call the raw text is available
         * only through errorBodyString.
         */
        val errorBodyString = responseBody?.errorBody()?.string()
        try {
            errorBodyString?.let {
                val jsonElement = gson.fromJson(it, JsonElement::class.java)

                // A null error body skips this whole let block and reaches the final return with a
                // null message.
                return if (jsonElement == null) {
                    NetworkErrorMessage(null, false, null)
                } else if (jsonElement.isJsonArray) {
                    // An array error uses the "#text" field of its first element; an empty array,
                    // or a first element that is not an object or lacks "#text", throws and is
                    // caught below.
                    val jsonObject = (jsonElement as JsonArray)[0] as JsonObject
                    val jsonErrorMessage = jsonObject["#text"].asString
                    if (jsonErrorMessage.isNullOrEmpty()) {
                        NetworkErrorMessage(null, false, null)
                    } else {
                        NetworkErrorMessage(jsonErrorMessage, true, errorBodyString)
                    }
                } else if (jsonElement.isJsonObject) {
                    val jsonObject = jsonElement as JsonObject
                    // Keys are checked in this order and the first present one wins; for example,
                    // {"error":"invalid_grant","error_description":"expired"} gives "invalid_grant
                    // : expired" with isUserFacing false.
                    if (jsonObject.has("message")) {
                        return NetworkErrorMessage(jsonObject["message"].asString, true, errorBodyString)
                    } else if (jsonObject.has("error")) {
                        return NetworkErrorMessage(
                            jsonObject["error"].asString + " : " +
                                if (jsonObject.has("error_description")) {
                                    jsonObject["error_description"].asString
                                } else {
                                    "Unexpected Json Error Format"
                                },
                            false,
                            errorBodyString
                        )
                    } else if (jsonObject.has("errors")) {
                        return NetworkErrorMessage(
                            (if (jsonObject["errors"].isJsonArray) {
                                // Only the first entry's message is used; an "errors" value that
                                // is not an array gives the fallback text.
                                jsonObject["errors"].asJsonArray.get(0).asJsonObject["message"].asString
                            } else {
                                "Unexpected Json Error Format"
                            }).toString(),
                            false,
                            errorBodyString
                        )
                    } else if (jsonObject.has("Error") && jsonObject["Error"]?.isJsonObject == true) {
                        return if (jsonObject["Error"]!!.asJsonObject.has("resultMessage")) {
                            NetworkErrorMessage(
                                jsonObject["Error"]!!.asJsonObject["resultMessage"].asString,
                                false,
                                errorBodyString
                            )
                        } else {
                            NetworkErrorMessage("Unexpected Json Error Format", false, errorBodyString)
                        }
                    }
                    // Reached when no known key matched, or when "Error" exists but is not an
                    // object.
                    NetworkErrorMessage("Unexpected Json Error Format", false, errorBodyString)
                } else {
                    // A JSON primitive, such as a bare string or number, lands here.
                    Logger.logInfo("Network", "parseNetworkError failed: got unknown JSON error response: $jsonElement")
                    NetworkErrorMessage(null, false, null)
                }
            }
        } catch (exception: Exception) {
            Logger.logInfo("Network", "parseNetworkError failed: ${exception.message}")
        }
        /**
         * Reached after a caught exception or when there was no error body.
         */
        return NetworkErrorMessage(null, false, null)
    }

    /**
     * n counts total attempts. The loop makes up to n - 1 tries and stops at the first Successful,
     * then one last try is returned whatever its result. For n = 3 that is at most three calls,
     * and any n <= 1 still makes exactly one call.
     */
    suspend fun retryUntilSuccess(n: Int, retryableMethod: suspend () -> OpResult<*>): OpResult<*> {
        for (retry in 0 until n - 1) {
            val result = retryableMethod.invoke()
            if (result is OpResult.Successful<*>) {
                return result
            }
        }
        return retryableMethod.invoke()
    }

    /**
     * If outage, error [getNetworkStatusOutageErrorOpResult]
     */
    private suspend fun checkOutageThen(block: suspend () -> OpResult<*>) =
        runBlocking(Dispatchers.IO) { networkStatusRepository.getNetworkStatus() }.let { status ->
            if (status == NetworkStatus.OUTAGE) {
                NetworkStatusOutageErrorOpResult
            } else {
                // Because the status is read first, block and its side effects run only when the
                // status is not OUTAGE.
                block()
            }
        }

    /**
     * Maps a thrown exception to its failure type
     */
    private fun classifyFailure(exception: Throwable): FailureType = when (exception) {
        is SocketTimeoutException -> FailureType.NetworkFailure.NetworkTimeout
        is ConnectException -> FailureType.NetworkFailure.NoNetwork
        is AuthTokenRefreshInterceptor.AuthTokenIOException -> FailureType.NetworkFailure.TokenError
        is MalformedJsonException -> FailureType.NetworkFailure.NoData
        is IOException -> FailureType.NetworkFailure.Cancelled
        else -> FailureType.AppFailure.Unknown
    }

    /**
     * Returns a geo URI string for Maps or location.
     */
    fun getGeoUriOrDefault(): String {
        // With no known location this falls back to "geo:0.000000,0.000000".
        return getGeoUri() ?: String.format(Locale.US, geoFormatString, 0f, 0f)
    }

    /**
     * Returns a geo URI string for Maps or location.
     * May be null if there is no current location.
     */
    fun getGeoUri(): String? {
        return LocationController.getLastKnownLatLng()?.let {
            String.format(Locale.US, geoFormatString, it.latitude, it.longitude)
        }
    }

    /**
     * Uses the same coordinate formatting as getGeoUri without the geo: prefix, falling back to
     * "0.000000,0.000000" when no location is known.
     */
    fun getCoordinateString(): String {
        return LocationController.getLastKnownLatLng()?.let {
            String.format(Locale.US, coordFormatFmt, it.latitude, it.longitude)
        } ?: String.format(Locale.US, coordFormatFmt, 0f, 0f)
    }

}
