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

class WaitForDigitalKeyPreArrivalStep : BaseStatusScreenViewModel() {

    /**
     * Same countdown as TooEarlyForDigitalKeyStep but wrapped in PreArrival. An unparseable or
     * missing checkInDate gives daysUntil a null date.
     */
    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Y_2.b()) {
            getTutorialState().emit(
                CheckInStep.PreArrival(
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
        // Empty strings stand in for missing fields so the launch event is still sent.
        val pr = data?.reservationNumber ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propertyCode ?: ""
        val checkInDate = data?.checkInDate ?: ""

        // Distinguishes this step from the other steps in analytics.
        val launchedFrom = "waitForDigitalKeyPreArrival"

        tracker.trackDigitalKeySetupLaunch(pr, siteCode, checkInDate, launchedFrom)
    }
}
