/*
 * Drives the digital key setup screen by overriding base status-screen hooks. Most hooks push a
 * fixed value into a shared state stream: loading true, a refresh text resource, or the
 * terms-acceptance step. Accepting the terms saves the reservation id and records analytics off
 * the main thread, then navigates once that work finishes. Which screen comes next depends on a
 * feature flag.
 */
package ekey.setup.flow

import androidx.navigation.NavController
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
import kotlinx.coroutines.Dispatchers

class EKeySetupFlowViewModel: BaseStatusScreenViewModel(), KoinComponent {

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first use, not at construction.
     */
    private val cacheWriter: CacheWriter by inject()
    private val featureFlagChecker: FeatureFlagChecker by inject()

    override suspend fun resetLoadingState() = withContext(Dispatchers.IO) {
        loadingState.emit(true)
    }

    /**
     * Null data records nothing, and a missing scheduledCheckIn is sent as an empty string.
     */
    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        data?.apply {
            AnalyticsTracker.DigitalKey.trackDigitalKeySetupLaunch(
                resId,
                propCode,
                scheduledCheckIn.orEmpty(),
                "requiredDisclosures"
            )
        }
    }

    override suspend fun emitRefreshSignal() = withContext(Dispatchers.IO) {
        refreshSignal.emit(CheckInTextResource.TextResourceOne())
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        controller: NavController?, activity: Activity?
    ) {
        viewModelScope.launch {
            // withContext suspends until the cache write and tracking finish, so navigation always
            // follows them and runs back on viewModelScope's main dispatcher.
            withContext(Dispatchers.IO) {
                data?.apply {
                    cacheWriter.storeValue(resId)
                    AnalyticsTracker.DigitalKey.trackAcceptDigitalKeyTerms(resId, propCode, scheduledCheckIn.orEmpty())
                }
            }

            // Flag on keeps the back stack; flag off clears it entirely via popUpTo(0) inclusive.
            // A null controller skips navigation, but the id is still stored.
            if (featureFlagChecker.isEnabled())
                controller?.navigate(
                    EKeyRoutes.ProvisioningLoadingScreen
                ) {
                    launchSingleTop = true
                }
            else {
                // The web URL is only set when there is a controller to navigate with
                controller?.navigate(
                    EKeyRoutes.MFAAuthenticationWebViewScreen.apply { webUrl = "digitalKeySetupScreen" }
                ) {
                    launchSingleTop = true
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        }
    }

    /**
     * The data argument is ignored; this always emits the accept-terms step.
     */
    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) = withContext(Dispatchers.IO) {
        tutorialState.emit(CheckInStep.AcceptTermsAndConditions())
    }
}
