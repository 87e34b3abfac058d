package analytics

import com.adobe.marketing.mobile.MobileCore

/** A screen's launch event: whether its data loaded, and the error when not. */
object Analytics {
    object Tracker {
        fun trackEvent(name: String, isSuccess: Boolean, error: String) =
            MobileCore.trackState(name, mapOf("isSuccess" to isSuccess.toString(), "error" to error))
    }

    object Events {
        fun track(name: String, isSuccess: Boolean, error: String) = Tracker.trackEvent(name, isSuccess, error)
    }
}
