/*
 * Lists the result codes the agree-to-terms call can report, pairing each code string with a
 * failure value; by default that failure carries the ANT url code and the success-with-error type.
 */
package com.velverel.playbytr.legal.network

import com.velverel.playbytr.legal.network.repo.AcceptTermsRepo
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/**
 * No constant passes its own failureType, so all five, SUCCESS included, hold that default.
 */
enum class AcceptNewTermsCode(val code: String,
                              val failureType: OpResult.Failure = OpResult.Failure(
                                  error = VelverelError(
                                      urlCode = AcceptTermsRepo.AGREE_TO_TERMS_URL_CODE,
                                      failureType = FailureType.AppFailure.SuccessWithError
                                  )
                              )) {
    SUCCESS(AcceptNewTermsResponse.WCS0000),
    FAILURE_TECHNICAL(AcceptNewTermsResponse.WCS0001),
    FAILURE_INVALID_MISSING_PARAMETERS(AcceptNewTermsResponse.WCS0002),
    FAILURE_INVALID_EXPIRED_TOKEN(AcceptNewTermsResponse.WCS0007),

    FAILURE_UNKNOWN(AcceptNewTermsResponse.UNKNOWN);
}
