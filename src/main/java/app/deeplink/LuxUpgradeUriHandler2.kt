/*
 * Opens the React Native luxury-upgrade flow from "checkin/upgrade" deep links. Its query handling
 * matches the other reservation handlers: reservationId and propCode must be non-blank, and
 * confCode is forwarded as-is. A valid link logs an upgrade analytics event and then enters the
 * flow, through relaunchHome when the activity is its task's root or through ReactNativeLauncher
 * otherwise. An invalid link falls back to clearing the task to home.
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

class LuxUpgradeUriHandler2 : DeepLinkHandler, KoinComponent {

    /**
     * Any exception from getQueryParameter is turned into null, the same result as a missing
     * parameter.
     */
    private fun readReservationId(uri: Uri) = try {
        uri.getQueryParameter("reservationId")
    } catch (e: Exception) {
        null
    }

    private fun readPropCode(uri: Uri) = try {
        uri.getQueryParameter("propCode")
    } catch (e: Exception) {
        null
    }

    private fun readConfCode(uri: Uri) = try {
        uri.getQueryParameter("confCode")
    } catch (e: Exception) {
        null
    }

    /**
     * Checks that the required reservationId and propCode params are present.
     */
    private fun checkRequiredParams(uri: Uri): Boolean {
        // The values are read again here and are separate from handle's own locals; both must pass
        // isNotBlank for the flow to open.
        val reservationId = readReservationId(uri)
        val propCode = readPropCode(uri)
        return StringUtils.isNotBlank(reservationId) && StringUtils.isNotBlank(propCode)
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        runBlocking {
            val reservationId = readReservationId(uri)
            val propCode = readPropCode(uri)
            val confCode = readConfCode(uri)
            if (checkRequiredParams(uri)) {
                // The tracked value is the property code, which validation has already shown to be
                // non-blank.
                propCode?.let { AnalyticsTracker.DeepLinkTracker.trackLuxeUpgrades(it) }
                // With no other activity under this one, the launch intent goes to relaunchHome;
                // otherwise the flow is pushed on top of what is already open.
                if (activity.isTaskRoot) {
                    val intent =
                        VelverelReactNativeActivity.buildLaunchIntent(
                            activity,
                            ExitStateType.LUX_UPGRADE_FLOW,
                            "deepLink",
                            reservationId,
                            propCode,
                            confCode
                        )

                    Logger.logDebug("site_lux_upgrade_uri_handler", "activity is task root")
                    DeepLinkUtils.relaunchHome(activity, intent)
                } else {
                    Logger.logDebug("site_lux_upgrade_uri_handler", "activity is NOT task root")
                    ReactNativeLauncher().launch(
                        activity,
                        ExitStateType.LUX_UPGRADE_FLOW,
                        "deepLink",
                        reservationId,
                        propCode,
                        confCode
                    )
                }
            } else {
                // Reached when reservationId or propCode is null or blank; the user lands on home
                // instead of in the flow.
                Logger.logDebug("site_lux_upgrade_uri_handler", "parameter values missing. Launch Fallback")
                DeepLinkUtils.clearTaskToHome(activity)
            }
        }
        // True on every branch, so UriRouter treats the link as handled even when the fallback
        // above ran.
        return true
    }

    override fun canHandle(uri: Uri): Boolean {
        // Matches the nested path with or without a trailing slash.
        return (DeepLinkUtils.isPathEqualTo(uri, "checkin/upgrade")
                || DeepLinkUtils.isPathEqualTo(uri, "checkin/upgrade/"))
    }

    companion object
}
