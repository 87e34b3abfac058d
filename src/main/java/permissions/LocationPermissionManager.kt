/*
 * Checks the runtime location grants with the application's context. It also stores the guest's
 * location switch in its own private preferences file.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.velverel.playbytr.TotalRewardsApp

/** The app's location permission, and whether the guest lets the app use location at all. */
object LocationPermissionManager {
    private const val PREFERENCES = "location_permission"
    private const val KEY_LOCATION_ENABLED = "location_enabled"

    /**
     * Fetched from the app instance on each use, so the object keeps no context of its own.
     */
    private val context: Context
        get() = TotalRewardsApp.getInstance()

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Either the fine or the coarse grant counts here; only the fine grant counts as precise.
     */
    fun isLocationPermissionGranted() =
        granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)

    fun isPreciseLocationPermissionGranted() = granted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun setLocationEnabled(enabled: Boolean) {
        // apply changes the stored value in memory at once and writes it to disk in the
        // background.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOCATION_ENABLED, enabled).apply()
    }
}
