/*
 * Opens the React Native activity for a given ExitStateType. Each launch call logs the component
 * and hands its arguments to VelverelReactNativeActivity.startWithAnimation. The six-argument
 * overload maps its source, propCode and accountId names onto the full form. It leaves the
 * check-in time, access grant and token arguments at their null defaults.
 */
package app.reactnative.launcher

import android.content.Context
import app.util3.Logger
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import app.reactnative.ExitStateType

class ReactNativeLauncher {

    /**
     * The companion declares no members, so both overloads must be called on a ReactNativeLauncher
     * instance.
     */
    companion object
    
    /**
     * Every argument goes to VelverelReactNativeActivity.startWithAnimation in the same order.
     * Unused extras stay null and startedFrom defaults to an empty string.
     */
    fun launch(
        context: Context,
        componentEnum: ExitStateType,
        startedFrom: String = "",
        reservationId: String? = null,
        propertyCode: String? = null,
        confirmationNumber: String? = null,
        scheduledCheckIn: String? = null,
        accessGrantId: String? = null,
        accessToken: String? = null,
        expiresIn: String? = null,
        refreshToken: String? = null
    ) {
        // Logs the component's string form under the react_native_launcher tag before the activity
        // starts.
        Logger.logDebug("react_native_launcher", "Component passed to launcher: $componentEnum")
        VelverelReactNativeActivity.startWithAnimation(
            context,
            componentEnum,
            startedFrom,
            reservationId,
            propertyCode,
            confirmationNumber,
            scheduledCheckIn,
            accessGrantId,
            accessToken,
            expiresIn,
            refreshToken
        )
    }

    /** The form the deep-link handlers use: [accountId] carries the confirmation code. */
    fun launch(
        context: Context,
        exitState: ExitStateType,
        source: String,
        reservationId: String?,
        propCode: String?,
        accountId: String?
    ) = launch(
        context = context,
        componentEnum = exitState,
        startedFrom = source,
        reservationId = reservationId,
        propertyCode = propCode,
        confirmationNumber = accountId
    )
}
