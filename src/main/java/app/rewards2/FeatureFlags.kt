/*
 * Reads the flag settings' string value as a boolean, so only "true", in any letter case, counts
 * as enabled.
 */
package app.rewards2

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeatureFlags : KoinComponent {
    private val configuration: FlagSettings by inject()

    fun isEnabled(): Boolean {
        return getConfig().getFlagValue().toBoolean()
    }

    private fun getConfig(): FlagSettings {
        return configuration
    }
}
