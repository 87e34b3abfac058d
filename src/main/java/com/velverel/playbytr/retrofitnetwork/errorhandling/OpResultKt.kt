package com.velverel.playbytr.retrofitnetwork.errorhandling

/**
 * Shared single instances. Being data classes, they compare equal to any Failure with an equal
 * error.
 */
val GenericErrorOpResult = OpResult.Failure(
    VelverelError("Error")
)

val NetworkStatusOutageErrorOpResult = OpResult.Failure(
    VelverelError(
        failureStatus = "Network Outage Error",
        errorSubCode = "MST",
        errorType = FailureType.NetworkFailure.NetworkStatusOutage,
    )
)

val OauthErrorOpResult = OpResult.Failure(
    VelverelError(
        failureStatus = "Token Error",
        errorSubCode = "OAT",
        errorType = FailureType.NetworkFailure.TokenError,
    )
)
