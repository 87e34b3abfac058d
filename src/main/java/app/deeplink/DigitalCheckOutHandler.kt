/*
 * Routes "digitalcheckout" links to the React Native checkout flow, passing along the hotel
 * reservation id, property code and confirmation code from the query string. With a non-blank
 * reservation id and property code it tracks the link and opens the flow; missing either, it
 * clears the task back to Home. The work runs inside runBlocking, blocking the calling thread
 * until launching finishes. handle always answers true, so a link with bad parameters is still
 * reported as handled.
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
 * DeepLink Handler for digital Checkout
 *
 * Supported URL format:
 * digitalcheckout?hotelReservationId={{reservationId}}&hotelReservationPropertyCode={{propCode}}&hotelReservationConfirmationCode={{confCode}}
 * 
 * <h4>dependencies</h4>
 * - {@link app.reactnative.launcher.ReactNativeLauncher}
 *
 **/
internal class DigitalCheckOutHandler: DeepLinkHandler, KoinComponent {
    override fun canHandle(uri: Uri): Boolean {
        return DeepLinkUtils.isPathEqualTo(uri, "digitalcheckout")
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        runBlocking {
            val reservationId = getReservationId(uri)
            val propCode = getPropCode(uri)
            val confCode = getConfCode(uri)
            // Evaluated through the same catching getters, so a lookup that throws makes the link
            // fall back to Home.
            val hasRequiredParams = uri.hasRequiredParams()

            if (hasRequiredParams)  {
                // Always true once hasRequiredParams passed, since both read the same parameter.
                // It is kept for the non-null tracker argument.
                if (propCode != null) {
                    AnalyticsTracker.DeepLinkTracker.trackDigitalCheckOut(propCode)
                }
                // As the task root, the activity has no app screens beneath it. relaunchHome is
                // used so the checkout flow opens with Home underneath. Otherwise
                // ReactNativeLauncher pushes the flow onto the current stack.
                if (activity.isTaskRoot) {
                    val launchIntent = VelverelReactNativeActivity.buildLaunchIntent(
                        context = activity,
                        componentEnum = ExitStateType.CHECKOUT_FLOW,
                        source = "deepLink",
                        hotelReservationId = reservationId,
                        hotelReservationPropertyCode = propCode,
                        hotelReservationConfirmationCode = confCode
                    )
                    Logger.logDebug(LOG_TAG, "activity is task root")
                    DeepLinkUtils.relaunchHome(activity, launchIntent)
                } else {
                    Logger.logDebug(LOG_TAG, "activity is NOT task root")
                    // The confirmation code is passed in the launcher's accountId argument.
                    ReactNativeLauncher().launch(
                        context = activity,
                        exitState = ExitStateType.CHECKOUT_FLOW,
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
     * A failing lookup, such as on a non-hierarchical URI, returns null instead of propagating.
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
     * The confirmation code is not required here and may be null when launched.
     */
    private fun Uri.hasRequiredParams() = StringUtils.isNotBlank(getReservationId(this))
            && StringUtils.isNotBlank(getPropCode(this))

    private companion object {
        const val LOG_TAG = "digital_check_out_uri_handler"

        // Same query keys as the check-in link, so one link shape serves both flows apart from its
        // path.
        const val PARAM_RESERVATION_ID = "hotelReservationId"
        const val PARAM_PROP_CODE = "hotelReservationPropertyCode"
        const val PARAM_CONF_CODE = "hotelReservationConfirmationCode"
    }
}
