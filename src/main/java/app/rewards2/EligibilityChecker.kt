/*
 * Combines three injected checks into one eligibility answer: the gateway result gates everything,
 * and then either flag source is enough.
 */
package app.rewards2

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EligibilityChecker : KoinComponent {
    private val featureFlags: FeatureFlags by inject()
    private val capabilities: FeatureFlagChecker by inject()
    private val gateway: GetSinglePropUiModelForIdUseCase by inject()

    suspend fun checkEligibility(): Boolean {
        var isEnabled = false
        val check = gateway.execute()
        if (check) {
            // The capability checker is consulted only when the feature flag is off, because of
            // short-circuiting.
            isEnabled = featureFlags.isEnabled() || capabilities.isEnabled()
        }
        return isEnabled
    }
}
