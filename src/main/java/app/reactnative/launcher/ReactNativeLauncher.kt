package app.reactnative.launcher

import android.content.Context
import app.util3.Logger
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import app.reactnative.component.ExitStateType

class ReactNativeLauncher {

    companion object
    
    /**
     * Every argument goes to VelverelReactNativeActivity.launch in the same order. Callers fill the
     * extras by position, so unused slots stay null and source defaults to an empty string.
     */
    fun launch(
        context: Context,
        componentEnum: ExitStateType,
        source: String = "",
        firstExtra: String? = null,
        secondExtra: String? = null,
        thirdExtra: String? = null,
        fourthExtra: String? = null,
        fifthExtra: String? = null,
        sixthExtra: String? = null,
        seventhExtra: String? = null,
        eighthExtra: String? = null
    ) {
        Logger.logDebug("react_native_launcher", "Component passed to launcher: $componentEnum")
        VelverelReactNativeActivity.launch(
            context,
            componentEnum,
            source,
            firstExtra,
            secondExtra,
            thirdExtra,
            fourthExtra,
            fifthExtra,
            sixthExtra,
            seventhExtra,
            eighthExtra
        )
    }
}
