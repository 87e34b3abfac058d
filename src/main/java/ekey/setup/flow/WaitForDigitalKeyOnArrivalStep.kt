/*
 * Decides whether this arrival step sends the flow to express check-in or shows it as already
 * completed. prepareStepFlow asks the comments repository about the resId and propCode pair. It
 * then either routes to GoToExpressCheckIn or publishes a completed key card state with three step
 * rows. launchSetupFlow opens digital check-in, submitSetup logs the launch, and emitRefreshSignal
 * pushes a refresh text resource.
 */
package ekey.setup.flow

import app.checkin.step.CheckInLabelPair
import app.checkin.step.CheckInMessage
import app.checkin.step.CheckInStep
import app.checkin.step.CheckInTextResource
import app.rewards2.LmsCommentsRepository
import app.session.AnalyticsTracker
import app.util3.StringUtils
import android.app.Activity
import com.velverel.playbytr.compose.states.ekey.EKeySetupStepState
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import keystate.KeyCardState
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers

class WaitForDigitalKeyOnArrivalStep : BaseStatusScreenViewModel() {

    /**
     * Koin resolves this lazily on first access, and that access only happens once both ids are
     * non-blank.
     */
    private val lmsCommentsRepository: LmsCommentsRepository by inject()

    override suspend fun prepareStepFlow(data: EKeySetupFlowStaticData?) {
        // This is emitted before the IO lookup, so collectors see it first. The branch below then
        // replaces it with null or the completed state.
        eventState.emit(KeyCardState(true, CheckInMessage.EMPTY))
        withContext(Dispatchers.IO) {
            val hrid = data?.resId
            val sid = data?.propCode
            // The check short-circuits, so a null or blank resId or propCode makes it false
            // without querying the repository. orEmpty only satisfies the non-null parameter
            // types. For example, a blank propCode takes the branch that emits null and
            // GoToExpressCheckIn.
            val hasTouchCommented = StringUtils.isNotBlank(hrid)
                    && StringUtils.isNotBlank(sid)
                    && lmsCommentsRepository.hasSnpciComment(hrid.orEmpty(), sid.orEmpty())
            if (!hasTouchCommented) {
                eventState.emit(null)
                tutorialState.emit(CheckInStep.GoToExpressCheckIn())
            } else {
                // The rows are ordered LabelPairThree, LabelPairOne, LabelPairTwo, and only the
                // last is flagged false.
                eventState.emit(KeyCardState(false, CheckInMessage.ALREADY_COMPLETED_CHECK_IN))
                stepStates.emit(
                    listOf(
                        EKeySetupStepState(CheckInLabelPair.LabelPairThree(), true),
                        EKeySetupStepState(CheckInLabelPair.LabelPairOne(), true),
                        EKeySetupStepState(CheckInLabelPair.LabelPairTwo(), false),
                    )
                )
            }
        }
    }

    /**
     * This is left empty, so only prepareStepFlow sets tutorialState for this step, and only on
     * the no-comment branch.
     */
    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {}

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) {
        // navigates and pops the back stack up to destination 0
        navController?.navigate(EKeyRoutes.LaunchDigitalCheckIn) {
            launchSingleTop = true
            popUpTo(0) { inclusive = true }
        }
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        val resId = data?.resId ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propCode ?: ""
        val checkInDate = data?.scheduledCheckIn ?: ""

        val launchedFrom = "waitForDigitalKeyOnArrival"

        tracker.trackDigitalKeySetupLaunch(resId, siteCode, checkInDate, launchedFrom)
    }

    /**
     * Like the other emits in this file, this one runs on Dispatchers.IO.
     */
    override suspend fun emitRefreshSignal() {
        withContext(Dispatchers.IO) {
            refreshSignal.emit(CheckInTextResource.TextResourceTwo())
        }
    }
}
