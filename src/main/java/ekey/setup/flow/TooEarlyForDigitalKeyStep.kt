package ekey.setup.flow

import app.checkin.step.CheckInStep
import app.session.AnalyticsTracker
import app.util3.LocalDateUtils
import android.app.Activity
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import keyutil.DigitalKeyUtil
import kotlinx.coroutines.withContext
import Q1.O_2
import wi.Y_2

class TooEarlyForDigitalKeyStep : BaseStatusScreenViewModel() {

    /**
     * The date passed to daysUntil is null whenever data, its checkInDate or the parse result is
     * null; no fallback date is supplied here.
     */
    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Y_2.b()) {
            getTutorialState().emit(
                CheckInStep.TooEarly(
                    daysUntilCheckIn = DigitalKeyUtil.daysUntil(
                        LocalDateUtils.parseZonedDateTime(data?.checkInDate)?.toLocalDate()
                    )
                )
            )
        }
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: O_2?,
        activity: Activity?,
    ) {
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        // Missing fields are sent as empty strings rather than skipping the event, so a launch is
        // always tracked even without setup data.
        val pr = data?.reservationNumber ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propertyCode ?: ""
        val checkInDate = data?.checkInDate ?: ""

        // This tag identifies this step in the launch event.
        val launchedFrom = "tooEarlyForDigitalKey"

        tracker.trackDigitalKeySetupLaunch(pr, siteCode, checkInDate, launchedFrom)
    }
}
