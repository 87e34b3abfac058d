/*
 * Reports to analytics a login started from the pre-booking flow, each time the step is invoked.
 */
package app.agecheck

import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class ResetFlowLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.PreBookingTracker.trackLoginFromPreBooking()
    }
}
