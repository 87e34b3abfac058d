/*
 * Opens the upgrade flow for a hotel reservation named in a "digitalupgrades" deep link. handle
 * reads the reservation id, property code and confirmation code from the query. If the id or the
 * property code is blank, it clears the task back to home instead. Otherwise it tracks the
 * property code and starts the React Native LUX_UPGRADE_FLOW. When the activity is the task root,
 * it relaunches home with a launch intent; otherwise it calls ReactNativeLauncher directly.
 */
package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation.DeepLinkUtils
import app.reactnative.launcher.ReactNativeLauncher
import app.reactnative.ExitStateType
import app.session.AnalyticsTracker
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent

internal class LuxUpgradeUriHandler : DeepLinkHandler, KoinComponent {

    /**
     * Any exception from reading the query is turned into null, so a malformed URI counts as a
     * missing value rather than failing the link; the other two readers below follow the same
     * pattern.
     */
    private fun readConfirmationCode(uri: Uri): String? {
        return try {
            uri.getQueryParameter(HOTEL_RESERVATION_CONFIRMATION_CODE)
        } catch (_: Exception) {
            null
        }
    }

    private fun readPropertyCode(uri: Uri): String? {
        return try {
            uri.getQueryParameter(HOTEL_RESERVATION_PROPERTY_CODE)
        } catch (_: Exception) {
            null
        }
    }

    private fun readReservationId(uri: Uri): String? {
        return try {
            uri.getQueryParameter(HOTEL_RESERVATION_ID)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The confirmation code is not part of this check, so the flow still starts without it and
     * null is passed on in its place.
     */
    private fun hasRequiredParams(uri: Uri): Boolean {
        return StringUtils.isNotBlank(readReservationId(uri)) && StringUtils.isNotBlank(readPropertyCode(uri))
    }

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        runBlocking {
            val reservationId = readReservationId(uri)
            val propertyCode = readPropertyCode(uri)
            val confirmationCode = readConfirmationCode(uri)

            if (!hasRequiredParams(uri)) {
                Logger.logDebug(LUX_UPGRADE_TAG, "parameter values missing. Launch Fallback")
                DeepLinkUtils.clearTaskToHome(activity)
            } else {
                propertyCode?.let { AnalyticsTracker.DeepLinkTracker.trackLuxeUpgrades(propertyCode) }
                // isTaskRoot means no activity lies below this one in its task. In that case the
                // flow intent goes through relaunchHome; otherwise the launcher starts the flow
                // over the existing stack.
                if (activity.isTaskRoot) {
                    val intent =
                        VelverelReactNativeActivity.buildLaunchIntent(
                            activity,
                            ExitStateType.LUX_UPGRADE_FLOW,
                            "deepLink",
                            reservationId,
                            propertyCode,
                            confirmationCode
                        )
                    Logger.logDebug(LUX_UPGRADE_TAG, "activity is task root")
                    DeepLinkUtils.relaunchHome(activity, intent)
                } else {
                    Logger.logDebug(LUX_UPGRADE_TAG, "activity is NOT task root")
                    ReactNativeLauncher().launch(
                        activity,
                        ExitStateType.LUX_UPGRADE_FLOW,
                        "deepLink",
                        reservationId,
                        propertyCode,
                        confirmationCode
                    )
                }
            }
        }

        // Returned on every path, including the fallback to home.
        return true
    }

    override fun matches(uri: Uri): Boolean = DeepLinkUtils.isPathEqualTo(uri, DIGITAL_UPGRADES_PATH)

    companion object {
        private const val LUX_UPGRADE_TAG = "lux_upgrade_uri_handler"
        private const val DIGITAL_UPGRADES_PATH = "digitalupgrades"
        private const val HOTEL_RESERVATION_ID = "hotelReservationId"
        private const val HOTEL_RESERVATION_PROPERTY_CODE = "hotelReservationPropertyCode"
        private const val HOTEL_RESERVATION_CONFIRMATION_CODE = "hotelReservationConfirmationCode"
    }
}
