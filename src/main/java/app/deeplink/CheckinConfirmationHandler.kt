/*
 * Routes "checkin/confirmation" links, with or without a trailing slash, to the check-in
 * confirmation React Native screen. The reservation, property and confirmation codes are read from
 * the query string. Only when both the reservation id and the property code are present does it
 * record an analytics event and open the screen. Otherwise the task is cleared back to Home. The
 * whole body runs inside runBlocking, so the caller's thread waits until launching finishes, and
 * handle returns true whether or not the parameters were usable.
 */
package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import app.reactnative.ExitStateType
import app.reactnative.launcher.ReactNativeLauncher
import app.session.AnalyticsTracker
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

/**
 * DeepLink Handler for opening the Check-in Confirmation Page
 *
 * Supported URL formats:
 *    checkin/confirmation?reservationId=&propCode=&confCode=
 *
 * If missing either reservationId or propCode, launch the Home fallback
 *
 **/
internal class CheckinConfirmationHandler: DeepLinkHandler, KoinComponent {

    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "checkin/confirmation") ||
            DeepLinkUtils.isPathEqualTo(uri, "checkin/confirmation/")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        runBlocking {
            val reservationId = getReservationId(uri)
            val propCode = getPropCode(uri)
            val confCode = getConfCode(uri)
            // These checks read the parameters again through the same getters, so a lookup that
            // throws counts as missing.
            val hasReservationId = uri.hasReservationId()
            val hasPropCode = uri.hasPropCode()

            if (hasReservationId && hasPropCode)  {
                // hasPropCode has already shown that propCode is not blank, so this check always
                // passes here and only narrows the type for the tracker.
                if (propCode != null) {
                    AnalyticsTracker.DeepLinkTracker.trackDigitalCheckInConfirmation(propCode)
                }
                // A task-root activity means nothing of the app sits below it. The screen intent
                // is therefore handed to relaunchHome so it opens over a fresh Home rather than
                // over an empty stack.
                if (activity.isTaskRoot) {
                    val launchIntent = VelverelReactNativeActivity.buildLaunchIntent(
                        context = activity,
                        componentEnum = ExitStateType.CHECK_IN_CONFIRMATION,
                        source = "deepLink",
                        hotelReservationId = reservationId,
                        hotelReservationPropertyCode = propCode,
                        hotelReservationConfirmationCode = confCode
                    )
                    Logger.logDebug(LOG_TAG, "activity is task root")
                    DeepLinkUtils.relaunchHome(activity, launchIntent)
                } else {
                    Logger.logDebug(LOG_TAG, "activity is NOT task root")
                    // The launcher has no confirmation-code parameter, so confCode travels in its
                    // accountId argument.
                    ReactNativeLauncher().launch(
                        context = activity,
                        exitState = ExitStateType.CHECK_IN_CONFIRMATION,
                        source = "deepLink",
                        reservationId = reservationId,
                        propCode = propCode,
                        accountId = confCode
                    )
                }
            } else {
                Logger.logDebug(LOG_TAG, "parameter values missing. Launch Fallback")
                // Reached when either required parameter is absent, for example
                // "checkin/confirmation?propCode=X" with no reservationId.
                DeepLinkUtils.clearTaskToHome(activity)
            }
        }
        return true
    }

    /**
     * Any exception from the lookup, such as getQueryParameter throwing on a non-hierarchical URI,
     * becomes null and is treated like an absent parameter.
     */
    private fun getReservationId(uri: Uri) =
        try {
            uri.getQueryParameter(PARAM_RESERVATION_ID)
        } catch (e: Exception) {
            null
        }

    private fun getPropCode(uri: Uri) =
        try {
            uri.getQueryParameter(PARAM_PROP_CODE)
        } catch (e: Exception) {
            null
        }

    private fun getConfCode(uri: Uri) =
        try {
            uri.getQueryParameter(PARAM_CONF_CODE)
        } catch (e: Exception) {
            null
        }

    private fun Uri.hasReservationId() =
        StringUtils.isNotBlank(getReservationId(this))

    private fun Uri.hasPropCode() =
        StringUtils.isNotBlank(getPropCode(this))

    private companion object {
        const val LOG_TAG = "checkin_confirmation_uri_handler"

        // These are the query keys this link reads; the digital check-in and check-out links use
        // longer names.
        const val PARAM_RESERVATION_ID = "reservationId"
        const val PARAM_PROP_CODE = "propCode"
        const val PARAM_CONF_CODE = "confCode"
    }
}
