/*
 * Maps the authenticated and reservation flags to an AuthState and sends one home-screen launch
 * event to AnalyticsTracker. DEEP_LINK entries go to the deep-link tracker, and any other entry
 * goes through a built screen context. The launch call suspends until that reporting coroutine,
 * run on Dispatchers.IO, finishes.
 */
package app.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object AuthFlowLauncher {
    /**
     * Reports home screen launches for auth flows
     */
    suspend fun launch(entry: AnalyticsTracker.EntryPoint, hasReservation: Boolean, isAuthenticated: Boolean) {
        coroutineScope {
            launch(Dispatchers.IO) {
                // hasReservation only matters when authenticated; for example, false with true
                // yields UNAUTHENTICATED.
                val authState = if (isAuthenticated && hasReservation) {
                    AnalyticsTracker.AuthState.AUTH_WITH_RES
                } else if (isAuthenticated) {
                    AnalyticsTracker.AuthState.AUTH_WITHOUT_RES
                } else {
                    AnalyticsTracker.AuthState.UNAUTHENTICATED
                }
                if (entry == AnalyticsTracker.EntryPoint.DEEP_LINK) {
                    AnalyticsTracker.DeepLinkTracker.trackHomeScreenFromDeepLink(authState)
                } else {
                    val context = AnalyticsTracker.buildScreenContext(entry, authState)
                    AnalyticsTracker.trackHomeScreenLaunch(context)
                }
            }
        }
    }
}
