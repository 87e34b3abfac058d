/*
 * Handles the step shown when it is still too early to set up the digital key. fetchSetupData
 * turns the scheduled check-in into a day count and publishes it as a TooEarlyDaysUntilCheckIn
 * step. launchSetupFlow does nothing, and submitSetup logs the launch with this step's label.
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

class TooEarlyForDigitalKeyStep : BaseStatusScreenViewModel() {

    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            tutorialState.emit(
                CheckInStep.TooEarlyDaysUntilCheckIn(
                    daysTillCheckIn = with(DigitalKeyUtil) {
                        // If data, scheduledCheckIn or the parse result is null, the safe call
                        // yields a null date, and DigitalKeyUtil's daysUntil is still called on
                        // it, so that extension decides the count for the null case.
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

        val launchedFrom = "tooEarlyForDigitalKey"

        tracker.trackDigitalKeySetupLaunch(resId, siteCode, checkInDate, launchedFrom)
    }
}
