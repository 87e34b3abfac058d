package initialization

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/** Runs before the launcher activity's super.onCreate: installs the system splash screen. */
object AppInitializer {
    fun init(activity: Activity) {
        activity.installSplashScreen()
    }
}
