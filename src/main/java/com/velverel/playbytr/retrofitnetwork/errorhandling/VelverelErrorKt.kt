@file:JvmName("VelverelErrorKt")

package com.velverel.playbytr.retrofitnetwork.errorhandling

import logging.Logger
import uj.s_2

// A 401 from any endpoint other than the token endpoint is reported as a 500
internal fun s_2<*>.remappedHttpStatusCode(): Int {
  Logger.logDebug("Auth", "responses request Url:" + this.g().request.url)
  // The URL match ignores case; for example, a 401 from any URL without /oauth/token comes back as
  // 500.
  return if (b() == VelverelError.HttpStatusUnauthorized
      && !this.g().request.url.toString().contains("/oauth/token", true)
  ) {
    Logger.logInfo(
      "Network",
      "remappedHttpStatusCode: ${VelverelError.HttpStatusUnauthorized} (Unauthorized) to ${VelverelError.HttpStatusInternalServerError} (Internal Server Error)."
    )
    VelverelError.HttpStatusInternalServerError
  } else {
    b()
  }
}

fun s_2<*>?.toFailureType(): FailureType {
  // A null response gives GeneralError (999) and 400 gives BadRequest; any other status, 2xx
  // included, becomes GeneralNetworkError with the remapped code.
  val generalErrorFailureType: FailureType = this?.run {
    when (b()) {
      VelverelError.HttpStatusBadRequest -> {
        FailureType.AppFailure.BadRequest
      }

      else -> {
        FailureType.NetworkFailure.GeneralNetworkError(this)
      }
    }
  } ?: FailureType.AppFailure.GeneralError

  return generalErrorFailureType
}
