/*
 * Runs the status screen for the digital key setup step. In the background it watches an
 * exit-state bus for NFC key results and marks the NFC section as failed when a result cannot be
 * parsed or reports failure. The base-class hooks each emit a fixed or passed-in value into the
 * shared flows on the IO dispatcher. Submitting only records analytics. Launching the flow
 * navigates to a setup route and clears the back stack.
 */
package ekey.setup.flow

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.checkin.step.CheckInIconResource
import app.checkin.step.CheckInStep
import app.checkin.step.CheckInTextResource
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.session.AnalyticsTracker
import app.util3.Logger
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.data.models.NfcExitPayload
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reactnative.ExitStateType
import com.velverel.playbytr.reactnative.domain.ExitStateBus

class DigitalKeyStatusViewModel : BaseStatusScreenViewModel() {

    init {
        // Collection is tied to viewModelScope, so exit states are handled for as long as the view
        // model lives.
        viewModelScope.launch {
            ExitStateBus
                .exitStates()
                .collect { exitState ->
                    Logger.logDebug("BaseStatusScreenVM",
                        "ExitStateBus.exitStates: ${exitState?.componentName}, ${exitState?.jsonPayload}"
                    )

                    // A null exit state or any other component name is ignored. The name match
                    // does not depend on letter case.
                    if (exitState?.componentName.equals(ExitStateType.NFC_EKEY.componentName, ignoreCase = true)) {
                        val payload = try {
                            // A missing payload becomes an empty string. Any decode exception is
                            // turned into a failed payload below, so a bad result still shows the
                            // error section.
                            json.decodeFromString<NfcExitPayload>(exitState?.jsonPayload ?: "")
                        } catch (e: Exception) {
                            Logger.logDebug("BaseStatusScreenVM", "parse exit payload exception: $e")
                            NfcExitPayload(success = false, error = e.message)
                        }
                        Logger.logDebug("BaseStatusScreenVM",
                            "Parsed NFC Exit Payload: ${payload.success}, ${payload.error}"
                        )
                        // Only an explicit false triggers the error. A successful result leaves
                        // the section unchanged.
                        if (payload.success == false) {
                            setNfcSectionLoadingError()
                        }
                    }
                }
        }
    }

    override suspend fun checkStepAvailability(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            // The parking warning from the setup data is forwarded as the navigation signal. Null
            // data emits null.
            navigationState.emit(data?.parkingWarningMessage)
        }
    }

    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            // The NFC section loads only when the flag is exactly true. Null data or a null flag
            // falls back to the view-your-key tutorial step.
            if (data?.canDigitalNfcKeyCurrentRes == true) {
                loadNfcSection(data)
            } else {
                tutorialState.emit(CheckInStep.ViewYourDigitalKey())
            }
        }
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        // Missing identifiers are reported as empty strings, and the screen version is fixed for
        // this screen.
        AnalyticsTracker
            .DigitalKeyTracker
            .trackDigitalKeySetupLaunch(
                resId = data?.resId ?: "",
                property = data?.propCode ?: "",
                checkInDate = data?.scheduledCheckIn ?: "",
                screenVersion = "digitalKeyIsReady",
            )
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) {
        // The single-top option and the popped back stack mean pressing back cannot return to this
        // status screen.
        navController?.navigate(EKeyRoutes.LaunchCytemex) {
            navigateClearBackStack(this)
        }
    }

    override suspend fun computeOverallStatus() {
        withContext(Dispatchers.IO) {
            // The overall status on this screen is always the same icon and is not computed from
            // any data.
            statusState.emit(CheckInIconResource.IconResourceOne())
        }
    }

    override suspend fun emitRefreshSignal() {
        withContext(Dispatchers.IO) {
            // Every refresh emits the same text resource.
            refreshSignal.emit(CheckInTextResource.TextResourceThree())
        }
    }

    // Single-top navigation that pops the whole back stack (destination 0, inclusive).
    private fun navigateClearBackStack(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        options.popUpTo(0) {
            inclusive = true
        }
    }
}
