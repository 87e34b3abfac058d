/*
 * The flag counts as enabled only when the injected MfaClient's getToken returns a non-blank
 * string, and this is re-checked on every call.
 */
package app.rewards2

import app.auth.mfa.MfaClient
import app.util3.StringUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeatureFlagChecker : KoinComponent {

    private val settings by inject<MfaClient>()

    fun isEnabled(): Boolean =
        StringUtils.isNotBlank(settings.getToken())
}
