/*
 * Extension functions deriving failure data from a Retrofit response. toFailureType maps a 400 to
 * BadRequest, any other response to GeneralNetworkError, and null to GeneralError. The code for
 * GeneralNetworkError comes from remappedHttpStatusCode.
 */
@file:JvmName("VelverelErrorKt")

package com.velverel.playbytr.retrofitnetwork.errorhandling

import app.util3.Logger
import retrofit2.Response

// A 401 from any endpoint other than the token endpoint is reported as a 500
internal fun Response<*>.remappedHttpStatusCode(): Int {
  Logger.logDebug("Auth", "responses request Url:" + this.raw().request.url)
  // Case-insensitive substring test on the URL: a 401 from ".../OAuth/Token" stays 401, while one
  // from elsewhere returns 500.
  return if (code() == VelverelError.HttpStatusUnauthorized
      && !this.raw().request.url.toString().contains("/oauth/token", true)
  ) {
    Logger.logInfo(
      "Network",
      "remappedHttpStatusCode: ${VelverelError.HttpStatusUnauthorized} (Unauthorized) to ${VelverelError.HttpStatusInternalServerError} (Internal Server Error)."
    )
    VelverelError.HttpStatusInternalServerError
  } else {
    code()
  }
}

fun Response<*>?.toFailureType(): FailureType {
  // For a null receiver, this?.run yields null, so the elvis falls through to GeneralError.
  return this?.run {
    when (code()) {
      VelverelError.HttpStatusBadRequest -> {
        FailureType.AppFailure.BadRequest
      }

      else -> {
        FailureType.NetworkFailure.GeneralNetworkError(this)
      }
    }
  } ?: FailureType.AppFailure.GeneralError
}
