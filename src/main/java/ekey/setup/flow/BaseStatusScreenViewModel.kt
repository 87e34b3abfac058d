/*
 * Backs the digital key setup status screen. Subclasses write UI state into protected
 * MutableStateFlows, and the screen reads it through public StateFlows. The default runSetupSteps
 * runs one coroutine that calls, in order: the refresh signal, step states built from a feature
 * flag and two checks keyed by resId, the status icon derived from those steps, then the remaining
 * steps and the open hooks. The NFC section is loaded separately. The section it emits holds
 * callbacks back into reloadNfcSection and tutorialOnClick, and setNfcSectionLoadingError flags
 * the current section as failed.
 */
package ekey.setup.flow

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.checkin.step.CheckInIconResource
import app.checkin.step.CheckInLabelPair
import app.checkin.step.CheckInTextResource
import app.config.ConfigRepository
import app.rewards2.CacheKeyFetcher
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.EkeyBundleBuilder
import app.rewards2.FeatureFlagChecker
import app.session.AnalyticsTracker
import app.util3.Logger
import com.velverel.playbytr.compose.models.SetupStatusNfcSection
import com.velverel.playbytr.compose.states.ekey.EKeySetupStepState
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.web.WebLinkLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseStatusScreenViewModel : ViewModel(), EKeySetupFlowHandler, KoinComponent {
    /**
     * Koin's by inject() resolves each dependency lazily, on first access, so a missing binding
     * fails only when that property is first used.
     */
    private val configManager: ConfigRepository by inject()
    private val featureFlagChecker: FeatureFlagChecker by inject()
    private val eligibilityService: CacheKeyFetcher by inject()
    private val statusService: CanIssueDigitalKeyChecker by inject()
    private val nfcSectionLoader: EkeyBundleBuilder by inject()

    /**
     * Each state pairs a protected mutable flow that subclasses emit into with a public read-only
     * view of it.
     */
    protected val statusState = MutableStateFlow<CheckInIconResource?>(null)
    val statusStateFlow = statusState.asStateFlow()

    protected val refreshSignal = MutableStateFlow<CheckInTextResource?>(null)
    val refreshSignalFlow = refreshSignal.asStateFlow()

    protected val stepStates = MutableStateFlow<List<EKeySetupStepState>>(emptyList())
    val stepStatesFlow = stepStates.asStateFlow()

    protected val tutorialState = MutableStateFlow<Any?>(null)
    val tutorialStateFlow = tutorialState.asStateFlow()

    protected val loadingState = MutableStateFlow(false)
    /**
     * Unlike the other public flows, this exposes the mutable flow itself, and resetLoadingState
     * emits through this reference.
     */
    val loadingFlag = loadingState

    protected val nfcSectionState = MutableStateFlow<SetupStatusNfcSection?>(null)
    val nfcSectionStateFlow = nfcSectionState.asStateFlow()

    protected val navigationState = MutableStateFlow<Any?>(null)
    val navigationStateFlow = navigationState.asStateFlow()

    protected val eventState = MutableStateFlow<Any?>(null)
    val eventStateFlow = eventState.asStateFlow()

    companion object {
        // ignoreUnknownKeys skips JSON fields the target class lacks, and coerceInputValues
        // substitutes property defaults for nulls or unknown enum values on non-nullable
        // properties.
        private fun configureJson(builder: JsonBuilder) {
            builder.apply {
                ignoreUnknownKeys = true
                coerceInputValues = true
            }
        }
    }

    /**
     * One instance per view model, available to subclasses for decoding.
     */
    protected val json: Json = Json {
        configureJson(this)
    }

    /**
     * Empty hook; runSetupSteps calls it last, so an override runs after every other step.
     */
    open suspend fun prepareStepFlow(data: EKeySetupFlowStaticData?) {}

    open suspend fun checkStepAvailability(data: EKeySetupFlowStaticData?) {}

    open suspend fun resetLoadingState() {
        withContext(Dispatchers.IO) {
            loadingFlag.emit(false)
        }
    }

    // Empty or all-checked -> One, mixed -> Three, none checked -> Two
    open suspend fun computeOverallStatus() {
        withContext(Dispatchers.IO) {
            val isCheckedList = stepStates.value.map { it.isChecked }
            val resource = when {
                // The mixed case must be tested first, because a mixed list also satisfies the
                // next branch. For example, [true, false, false] gives Three, while [false, false,
                // false] gives Two.
                isCheckedList.isNotEmpty() && isCheckedList.contains(false) &&
                    isCheckedList.contains(true) -> CheckInIconResource.IconResourceThree()
                isCheckedList.isNotEmpty() && isCheckedList.contains(false) ->
                    CheckInIconResource.IconResourceTwo()
                else -> CheckInIconResource.IconResourceOne()
            }
            statusState.emit(resource)
        }
    }

    open suspend fun loadStepStates(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            val isEnabled = featureFlagChecker.isEnabled()

            // A null data or resId sends an empty string to both checks.
            val isKeyFetched = eligibilityService.fetchKey(data?.resId ?: "")
            val canIssue = statusService.canIssueDigitalKey(data?.resId ?: "")

            // Step one is checked if either the key was fetched or the flag is on, and steps two
            // and three share canIssue. With the flag on and canIssue false, the list is [true,
            // false, false], so computeOverallStatus picks Three.
            stepStates.emit(
                listOf(
                    EKeySetupStepState(CheckInLabelPair.LabelPairThree(), isKeyFetched || isEnabled),
                    EKeySetupStepState(CheckInLabelPair.LabelPairOne(), canIssue),
                    EKeySetupStepState(CheckInLabelPair.LabelPairTwo(), canIssue),
                )
            )
        }
    }

    open suspend fun emitRefreshSignal() {
        withContext(Dispatchers.IO) {
            refreshSignal.emit(CheckInTextResource.TextResourceOne())
        }
    }

    fun openTermsOfUse(context: Context?, data: EKeySetupFlowStaticData?) {
        // A missing config yields an empty URL, which is still launched; the analytics event fires
        // only when a context is given.
        val termsOfUse = configManager.getDigitalKeyConfig()?.termsOfUse ?: ""
        context?.let {
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyTermsWebview(
                data?.resId ?: "",
                data?.propCode ?: "",
                data?.scheduledCheckIn ?: ""
            )
            WebLinkLauncher.launchUrl(it, termsOfUse)
        }
    }

    fun reloadNfcSection(eKeySetupFlowStaticData: EKeySetupFlowStaticData) {
        viewModelScope.launch {
            loadNfcSection(eKeySetupFlowStaticData)
        }
    }

    fun setNfcSectionLoadingError() {
        viewModelScope.launch {
            // Before any section has loaded, the value is null, so null is emitted again and the
            // log prints nulls.
            val state = nfcSectionState.value?.copy(
                hasNFCComponentLoadingError = true
            )
            Logger.logDebug(
                "BaseStatusScreenVM",
                "setNfcSectionLoadingError: ${state?.hasNFCComponentLoadingError}, " +
                    "launchOptions: ${state?.launchOptions},"
            )
            nfcSectionState.emit(state)
        }
    }

    fun tutorialOnClick(navController: NavController?) {
        viewModelScope.launch {
            // The analytics event is recorded even when navController is null and no navigation
            // happens.
            AnalyticsTracker.DigitalKeyTracker.trackWalletKeyInstructionsLaunch()
            navController?.navigate(EKeyRoutes.LaunchNFCTutorial)
        }
    }

    fun finishActivity(activity: Activity?) {
        activity?.finish()
    }

    // Runs every setup step one after another in the view model scope
    open fun runSetupSteps(data: EKeySetupFlowStaticData?) {
        // All calls run sequentially in one coroutine, each finishing before the next.
        // computeOverallStatus depends on this, because it reads the stepStates value that
        // loadStepStates has just emitted.
        viewModelScope.launch {
            emitRefreshSignal()
            loadStepStates(data)
            computeOverallStatus()
            fetchSetupData(data)
            resetLoadingState()
            submitSetup(data)
            checkStepAvailability(data)
            prepareStepFlow(data)
        }
    }

    fun loadNfcSection(eKeySetupFlowStaticData: EKeySetupFlowStaticData) {
        viewModelScope.launch {
            // A null confCode or scheduledCheckIn is passed as an empty string.
            val bundle = nfcSectionLoader.fetchHotelBundle(
                id = eKeySetupFlowStaticData.resId,
                propertyCode = eKeySetupFlowStaticData.propCode,
                confirmationCode = eKeySetupFlowStaticData.confCode ?: "",
                scheduledCheckIn = eKeySetupFlowStaticData.scheduledCheckIn ?: ""
            )
            // Each load emits a new section with the error flag false, so a successful reload
            // clears an error set by setNfcSectionLoadingError.
            nfcSectionState.emit(
                SetupStatusNfcSection(
                    launchOptions = bundle,
                    hasNFCComponentLoadingError = false,
                    reloadOnClick = ::reloadNfcSection,
                    tutorialOnClick = ::tutorialOnClick
                )
            )
        }
    }
}
