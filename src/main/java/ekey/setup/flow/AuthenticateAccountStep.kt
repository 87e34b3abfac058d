package ekey.setup.flow

import app.checkin.step.CheckInStep
import app.session.AnalyticsTracker
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import android.app.Activity
import kotlinx.coroutines.withContext
import Q1.O_2
import wi.Y_2

class AuthenticateAccountStep : BaseStatusScreenViewModel() {

    /**
     * data is not read, so this step always emits VerifyMyIdentity.
     */
    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Y_2.b()) {
            getTutorialState().emit(CheckInStep.VerifyMyIdentity())
        }
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: O_2?,
        activity: Activity?,
    ) {
        // navigates and pops the back stack up to destination 0
        navController?.P(EKeyRoutes.MFAAuthenticationWebViewScreen.apply {
            // apply sets webUrl on the MFAAuthenticationWebViewScreen instance itself, and that
            // same instance is passed as the destination.
            webUrl = "digitalKeySetupScreen"
        }) {
            d(true)
            c(0) { c(true) }
        }
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        // Missing fields become empty strings, so the launch event is sent even with null data.
        val pr = data?.reservationNumber ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propertyCode ?: ""
        val checkInDate = data?.checkInDate ?: ""

        val launchedFrom = "authenticateAccount"

        tracker.trackDigitalKeySetupLaunch(pr, siteCode, checkInDate, launchedFrom)
    }
}
