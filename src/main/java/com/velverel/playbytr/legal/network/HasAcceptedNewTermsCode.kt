/*
 * Lists the result codes the has-agreed-to-terms call can report, pairing each code string with a
 * failure value; by default that failure carries the HAT url code and the success-with-error type.
 */
package com.velverel.playbytr.legal.network

import com.velverel.playbytr.legal.network.repo.AcceptTermsRepo
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/**
 * No constant passes its own failureType, so all five, SUCCESS included, hold that default; only
 * the url code differs from AcceptNewTermsCode.
 */
enum class HasAcceptedNewTermsCode(val code: String,
                                   val failureType: OpResult.Failure = OpResult.Failure(
                                       error = VelverelError(
                                       urlCode = AcceptTermsRepo.HAS_AGREED_TO_TERMS_URL_CODE,
                                       failureType = FailureType.AppFailure.SuccessWithError
                                   )
)
) {
    SUCCESS(HasAcceptedNewTermsResponse.WCS0000),
    FAILURE_TECHNICAL(HasAcceptedNewTermsResponse.WCS0001),
    FAILURE_INVALID_MISSING_PARAMETERS(HasAcceptedNewTermsResponse.WCS0002),
    FAILURE_INVALID_EXPIRED_TOKEN(HasAcceptedNewTermsResponse.WCS0007),

    FAILURE_UNKNOWN(HasAcceptedNewTermsResponse.UNKNOWN);
}
