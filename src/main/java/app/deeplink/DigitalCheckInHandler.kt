/*
 * Routes "digitalcheckin" links to the React Native check-in flow. The flow receives the hotel
 * reservation id, property code and confirmation code from the query string. The reservation id
 * and property code are both required: with them it tracks the deep link and launches the flow,
 * and without either it clears the task back to Home. Everything runs inside runBlocking on the
 * caller's thread, and handle reports true even when it falls back.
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
 * DeepLink Handler for digital checkin
 *
 * Supported URL format:
 * digitalcheckin?hotelReservationId={{reservationId}}&hotelReservationPropertyCode={{propCode}}&hotelReservationConfirmationCode={{confCode}}
 * <br>
 * <h4>dependencies</h4>
 * - {@link app.reactnative.launcher.ReactNativeLauncher}
 *
 **/
internal class DigitalCheckInHandler: DeepLinkHandler, KoinComponent {
    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "digitalcheckin")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        runBlocking {
            val reservationId = getReservationId(uri)
            val propCode = getPropCode(uri)
            val confCode = getConfCode(uri)
            // Re-reads the two required parameters through the exception-swallowing getters, so a
            // malformed URI counts as missing rather than failing.
            val hasRequiredParams = uri.hasRequiredParams()

            if (hasRequiredParams) {
                // hasRequiredParams already implies propCode is not blank, so this check only
                // satisfies the nullable parameter of the tracker.
                if (propCode != null) {
                    AnalyticsTracker.DeepLinkTracker.trackDigitalCheckIn(propCode)
                }
                // When the link opened the app cold, this activity is the task root. The flow
                // intent then goes through relaunchHome so Home sits beneath it. A warm start
                // stacks the flow on the existing task instead.
                if (activity.isTaskRoot) {
                    val launchIntent = VelverelReactNativeActivity.buildLaunchIntent(
                        context = activity,
                        componentEnum = ExitStateType.CHECK_IN_FLOW,
                        source = "deepLink",
                        hotelReservationId = reservationId,
                        hotelReservationPropertyCode = propCode,
                        hotelReservationConfirmationCode = confCode
                    )
                    Logger.logDebug(LOG_TAG, "activity is task root")
                    DeepLinkUtils.relaunchHome(activity, launchIntent)
                } else {
                    Logger.logDebug(LOG_TAG, "activity is NOT task root")
                    // confCode is passed as accountId because that is the launcher's slot for the
                    // third identifier.
                    ReactNativeLauncher().launch(
                        context = activity,
                        exitState = ExitStateType.CHECK_IN_FLOW,
                        source = "deepLink",
                        reservationId = reservationId,
                        propCode = propCode,
                        accountId = confCode
                    )
                }
            } else {
                Logger.logDebug(LOG_TAG, "parameter values missing. Launch Fallback")
                DeepLinkUtils.clearTaskToHome(activity)
            }
        }
        return true
    }

    /**
     * Exceptions from getQueryParameter, for example on an opaque URI, yield null.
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

    /**
     * Both values must be non-blank, while confCode is optional and may reach the flow as null.
     */
    private fun Uri.hasRequiredParams() = StringUtils.isNotBlank(getReservationId(this))
            && StringUtils.isNotBlank(getPropCode(this))


    private companion object {
        const val LOG_TAG = "digital_check_in_uri_handler"
        // Query keys for this link; they differ from the short keys used by the check-in
        // confirmation link.
        const val PARAM_RESERVATION_ID = "hotelReservationId"
        const val PARAM_PROP_CODE = "hotelReservationPropertyCode"
        const val PARAM_CONF_CODE = "hotelReservationConfirmationCode"
    }

}
