package analytics

import com.adobe.marketing.mobile.MobileCore

/** The instant app's analytics events (its explore card, a table asked for, a restaurant not found). */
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
}
