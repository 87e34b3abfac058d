/*
 * Shared ready-made failure results, each wrapping a VelverelError with a fixed message; the
 * outage and token cases also carry a url code and a failure type.
 */
package com.velverel.playbytr.retrofitnetwork.errorhandling

val genericErrorOpResult = OpResult.Failure(
    VelverelError("Error")
)

val NetworkStatusOutageErrorOpResult = OpResult.Failure(
    VelverelError(
        message = "Network Outage Error",
        urlCode = "MST",
        failureType = FailureType.NetworkFailure.NetworkStatusOutage,
    )
)

val OauthErrorOpResult = OpResult.Failure(
    VelverelError(
        message = "Token Error",
        urlCode = "OAT",
        failureType = FailureType.NetworkFailure.TokenError,
    )
)
