package tracking

import com.adobe.marketing.mobile.MobileCore

/** Tracks the screens a guest sees, as the app's analytics states. */
class AnalyticsTracker {
    fun trackScreen(name: String) {
        MobileCore.trackState(name, emptyMap())
    }
}
