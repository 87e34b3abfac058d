/*
 * Reports to analytics that the account screen was launched from the Home source, each time the
 * step is invoked.
 */
package app.agecheck

import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class OpenHomeLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.AccountTracker.trackMyAccountLaunch(AnalyticsTracker.AccountTracker.AccountSource.Home)
    }
}
