/*
 * Drives the account-authentication step of the digital key setup. fetchSetupData publishes the
 * VerifyMyIdentity step through the inherited tutorialState. launchSetupFlow opens the
 * authentication web view route, and submitSetup reports the launch to analytics tagged with this
 * step's label.
 */
package ekey.setup.flow

import app.checkin.step.CheckInStep
import app.session.AnalyticsTracker
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import android.app.Activity
import kotlinx.coroutines.withContext
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers

class AuthenticateAccountStep : BaseStatusScreenViewModel() {

    override suspend fun fetchSetupData(data: EKeySetupFlowStaticData?) {
        withContext(Dispatchers.IO) {
            tutorialState.emit(CheckInStep.VerifyMyIdentity())
        }
    }

    override fun launchSetupFlow(
        setupStatusButtonType: CheckInStep,
        data: EKeySetupFlowStaticData?,
        navController: NavController?,
        activity: Activity?,
    ) {
        // navigates and pops the back stack up to destination 0
        navController?.navigate(EKeyRoutes.MFAAuthenticationWebViewScreen.apply {
            // apply assigns webUrl on the route object and returns that same object, which
            // navigate then receives.
            webUrl = "digitalKeySetupScreen"
        }) {
            // Stops a second copy of the destination from being pushed when it is already on top
            // of the back stack.
            launchSingleTop = true
            popUpTo(0) { inclusive = true }
        }
    }

    override suspend fun submitSetup(data: EKeySetupFlowStaticData?) {
        // When data or any of its fields is null, the value falls back to an empty string, so the
        // tracker always gets four non-null arguments.
        val resId = data?.resId ?: ""
        val tracker = AnalyticsTracker.DigitalKeyTracker

        val siteCode = data?.propCode ?: ""
        val checkInDate = data?.scheduledCheckIn ?: ""

        val launchedFrom = "authenticateAccount"

        tracker.trackDigitalKeySetupLaunch(resId, siteCode, checkInDate, launchedFrom)
    }
}
