package ekey.setup.flow

import Q1.O_2
import app.session.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.checkin.step.CheckInStep
import app.checkin.step.CheckInTextResource
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rewards2.CacheWriter
import app.rewards2.FeatureFlagChecker
import wi.Y_2

class EKeySetupFlowViewModel: BaseStatusScreenViewModel(), KoinComponent {

    /**
     * Koin resolves these lazily on first access, not at construction.
     */
    private val flowRepository: CacheWriter by inject()
    private val flowState: FeatureFlagChecker by inject()

    override suspend fun resetLoadingState() = withContext(Y_2.b()) {
        loadingState.emit(true)
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        data?.apply {
            // A null scheduledCheckIn is sent as an empty string; null data sends no event.
            AnalyticsTracker.DigitalKey.trackDigitalKeySetupLaunch(
                resId,
                propCode,
                scheduledCheckIn.orEmpty(),
                "requiredDisclosures"
            )
        }
    }

    override suspend fun emitRefreshSignal() = withContext(Y_2.b()) {
        textResourceState.emit(CheckInTextResource.TextResourceOne())
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        controller: O_2?, activity: Activity?
    ) {
        viewModelScope.launch {
            // Storing resId and sending the terms event finish before navigation starts, because
            // withContext suspends this coroutine until its block returns.
            withContext(Y_2.b()) {
                // With null data nothing is stored or tracked, but navigation below still runs.
                data?.apply {
                    flowRepository.storeValue(resId)
                    AnalyticsTracker.DigitalKey.trackAcceptDigitalKeyTerms(resId, propCode, scheduledCheckIn.orEmpty())
                }
            }

            // The flag only picks the route; with a null controller neither route opens.
            if (flowState.isEnabled())
                controller?.P(
                    EKeyRoutes.ProvisioningLoadingScreen
                ) {
                    d(true)
                }
            else {
                // The web URL is only set when there is a controller to navigate with
                controller?.P(
                    EKeyRoutes.MFAAuthenticationWebViewScreen.apply { setWebUrl("digitalKeySetupScreen") }
                ) {
                    d(true)
                    c(0) {
                        c(true)
                    }
                }
            }
        }
    }

    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) = withContext(Y_2.b()) {
        // The data argument is ignored; this always emits the terms step.
        tutorialState.emit(CheckInStep.AcceptTermsAndConditions())
    }
}
