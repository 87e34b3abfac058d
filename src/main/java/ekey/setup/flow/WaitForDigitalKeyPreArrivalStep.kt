/*
 * Handles the pre-arrival wait step. fetchSetupData publishes a WaitPreArrivalDaysUntilCheckIn
 * step carrying the day count to the scheduled check-in. launchSetupFlow takes no action, and
 * submitSetup logs the launch with this step's label.
 */
package ekey.setup.flow

import app.checkin.step.CheckInStep
import app.session.AnalyticsTracker
import app.util3.LocalDateUtils
import android.app.Activity
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import keyutil.DigitalKeyUtil
import kotlinx.coroutines.withContext
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers

class WaitForDigitalKeyPreArrivalStep : BaseStatusScreenViewModel() {

    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            tutorialState.emit(
                CheckInStep.WaitPreArrivalDaysUntilCheckIn(
                    daysTillCheckIn = with(DigitalKeyUtil) {
                        // If data, scheduledCheckIn or the parse result is null, daysUntil is
                        // still called on a null date, so DigitalKeyUtil decides the count in that
                        // case.
                        LocalDateUtils.parseZonedDateTime(data?.scheduledCheckIn)?.toLocalDate().daysUntil()
                    }
                )
            )
        }
    }

    /**
     * Ignores navController and activity, so no navigation starts from this step.
     */
    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) {
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        val resId = data?.resId ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propCode ?: ""
        val checkInDate = data?.scheduledCheckIn ?: ""

        val launchedFrom = "waitForDigitalKeyPreArrival"

        tracker.trackDigitalKeySetupLaunch(resId, siteCode, checkInDate, launchedFrom)
    }
}
