package analytics

import com.adobe.marketing.mobile.MobileCore

/**
 * The instant app's analytics events (its explore card, a table asked for, a restaurant not found),
 * and the account screens' launch events (whether their data loaded, and the error when not).
 */
object Analytics {
    fun trackExploreOpened() {
        MobileCore.trackAction("instantAppExploreOpened", mapOf())
    }

    fun trackReservation(preferenceId: String) {
        MobileCore.trackAction("instantAppBookTable", mapOf(Pair("id", preferenceId)))
    }

    fun trackFailure(restaurantId: String?, marketCode: String) {
        MobileCore.trackAction("instantAppBookTableError", mapOf(Pair("id", restaurantId.orEmpty()), Pair("market", marketCode)))
    }

    object Tracker {
        fun trackEvent(name: String, isSuccess: Boolean, error: String) =
            MobileCore.trackState(name, mapOf("isSuccess" to isSuccess.toString(), "error" to error))
    }

    object Events {
        fun track(name: String, isSuccess: Boolean, error: String) = Tracker.trackEvent(name, isSuccess, error)
    }
}
