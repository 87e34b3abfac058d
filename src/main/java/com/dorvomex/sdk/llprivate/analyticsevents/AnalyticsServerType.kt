package com.dorvomex.sdk.llprivate.analyticsevents

/** Where analytics events go; NONE keeps them on the device unsent. */
enum class AnalyticsServerType(val environmentName: String?) {
    PRODUCTION(null),
    NONE(null)
}

enum class LLAnalyticsExceptionType { NO_EVENTS, FIRST_EVENT_TOO_BIG }

class LLAnalyticsException(val type: LLAnalyticsExceptionType) : Exception(type.name)
