/*
 * Reports an in-stay folio launch to analytics and passes along the string supplied when the step
 * was built.
 */
package app.agecheck

import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class PassStringLambda(private val value: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackInStayFolioLaunch(value)
    }
}
