/*
 * Reports the end of a multi-factor authentication step and its outcome to whatever collects
 * `resultFlow`. `onTokenSaved` records a non-blank token through `MfaClient` and marks the outcome
 * as saved. `closeMfaActivity` later logs analytics and emits the current outcome's result code,
 * so the outcome reflects a token only if `onTokenSaved` ran first. Both dependencies are resolved
 * through Koin on first access, not at construction.
 */
package app.viewmodel2

import app.session.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.web.model.MfaAuthResult
import app.rewards2.FeatureFlagChecker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.auth.mfa.MfaClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util3.Logger
import app.util3.StringUtils

class MfaSetupViewModel : BaseViewModel2(), KoinComponent {

    private val mfaClientLazy = inject<MfaClient>()
    private val featureFlagCheckerLazy = inject<FeatureFlagChecker>()
    private val featureFlagChecker: FeatureFlagChecker
        get() = featureFlagCheckerLazy.value
    private val mfaClient: MfaClient
        get() = mfaClientLazy.value
    /**
     * Created with no replay or buffer, so an emission made while nothing is collecting is
     * dropped; the screen must subscribe before `closeMfaActivity` runs.
     */
    private val resultChannel = MutableSharedFlow<Int>()
    val resultFlow: SharedFlow<Int> = resultChannel.asSharedFlow()
    /**
     * Starts as aborted and is changed only by `onTokenSaved`; nothing resets it.
     */
    private var mfaAuthResult: MfaAuthResult = MfaAuthResult.MFA_ABORTED

    fun closeMfaActivity(staticData: EKeySetupFlowStaticData?) {

        viewModelScope.launch {
            val isFeatureEnabled = featureFlagChecker.isEnabled()
            Logger.logDebug("MfaSetupWebViewActivityViewModel", "closeMfaActivity called in viewmodel")
            // A missing `staticData` or missing field is sent as an empty string.
            AnalyticsTracker.DigitalKeyTracker.trackMfaAuthenticationExit(
                staticData?.resId ?: "",
                staticData?.propCode ?: "",
                staticData?.scheduledCheckIn ?: "", isFeatureEnabled
            )
            resultChannel.emit(mfaAuthResult.resultCode)
        }
    }

    fun onTokenSaved(token: String?) {
        Logger.logDebug("MfaSetupWebViewActivityViewModel", "Mfa Token Saved.")
        // A null or blank token leaves the outcome as aborted and saves nothing.
        if (StringUtils.isNotBlank(token)) {
            mfaAuthResult = MfaAuthResult.MFA_TOKEN_SAVED
            mfaClient.saveToken(token)
        }
    }

    companion object
}
