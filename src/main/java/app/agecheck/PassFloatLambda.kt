/*
 * Sends the float given at construction to analytics as the home screen summary value on each
 * invocation.
 */
package app.agecheck

import app.session.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

internal class PassFloatLambda(private val value: Float) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsTracker.trackHomeScreenSummary(value)
    }
}
