/*
 * Sealed hierarchy classifying request failures, where each case carries the numeric code that
 * VelverelError appends to its alert code. Fixed objects use preset codes. GeneralNetworkError
 * computes its code from the response, so a 401 outside the token endpoint reports 500.
 */
package com.velverel.playbytr.retrofitnetwork.errorhandling

import retrofit2.Response

// Failure codes:
//   NetworkFailure.GeneralNetworkError(response).code: the remapped HTTP status code
//   AppFailure.SuccessWithError: 200
//   AppFailure.BadRequest: 400
//   other failures: 990-999
sealed class FailureType(val code: Int) {

  sealed class NetworkFailure(code: Int) : FailureType(code) {
    object UnknownStatus : NetworkFailure(992)
    object NoData : NetworkFailure(993)
    object TokenError : NetworkFailure(994)
    object Cancelled : NetworkFailure(995)
    object NetworkTimeout : NetworkFailure(996)
    object NoNetwork : NetworkFailure(997)
    object NetworkStatusOutage : NetworkFailure(990)
    /**
     * The code is computed once at construction. For example, a 404 stays 404.
     */
    data class GeneralNetworkError(val response: Response<*>) :
      NetworkFailure(response.remappedHttpStatusCode())
  }

  sealed class AppFailure(code: Int) : FailureType(code) {
    /**
     * Takes 400 from VelverelError, the same status toFailureType matches.
     */
    object BadRequest : AppFailure(VelverelError.HttpStatusBadRequest)
    object Exception : AppFailure(998)
    object Unknown : AppFailure(991)
    object GeneralError : AppFailure(999)
    object SuccessWithError : NetworkFailure(200)
  }
}
