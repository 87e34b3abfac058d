/*
 * Reports to analytics a hosts screen launched from the utility area, each time the step is
 * invoked.
 */
package app.agecheck

import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class StopFlowLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackHostsLaunchFromUtility()
    }
}
