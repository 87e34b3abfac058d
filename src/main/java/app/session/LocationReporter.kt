/*
 * Collects the coarse-location permission and notification-enabled flags, plus two postal codes:
 * one geocoded from LocationController's coordinates and one from DeviceLocation. It then sends
 * them with the caller's member data in a single app launch summary. The work runs fire-and-forget
 * on a Koin-provided CoroutineScope that is resolved lazily on first use, so reportLocation
 * returns before anything is tracked.
 */
package app.session

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.location.DeviceLocation
import app.location.LocationController
import org.koin.core.component.KoinComponent
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import org.koin.mp.KoinPlatformTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports an app launch summary with permission and location details to the tracker
 */
internal object LocationReporter : KoinComponent {

    /**
     * Resolved from Koin only when repository is first read, so Koin must hold a CoroutineScope by
     * the first reportLocation call.
     */
    private val lazyRepository = lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<CoroutineScope>()
    }

    fun reportLocation(
        context: Context,
        isAuthenticated: Boolean,
        trNumber: String,
        tierLevel: String,
        hasMember: Boolean,
        ioDispatcher: CoroutineContext = Dispatchers.IO
    ) {
        repository.launch(ioDispatcher) {
            val permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            val pushPermissionStatus = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val latitudeLongitude = LocationController.getLatLng()
            var postalcode : String? = null
            // With no coordinates, or on a geocoder IOException, postalcode stays null and is
            // still reported.
            latitudeLongitude?.let {
                try {
                    // Asks for at most one address; only the first result's postal code is used.
                    val addresses = Geocoder(context).getFromLocation(it.latitude, it.longitude, 1)
                    postalcode = addresses?.firstOrNull()?.postalCode
                }catch (ex : IOException){
                    // ignore
                }
            }
            val deviceDetectedPostalCode = currentPostalCode()
            AnalyticsTracker.PermissionTracker.trackAppLaunchSummary(
                isAuthenticated,
                pushPermissionStatus,
                permissionStatus,
                postalcode,
                deviceDetectedPostalCode,
                trNumber,
                hasMember,
                tierLevel
            )
        }
    }

    /**
     * Falls back to an empty string when DeviceLocation is not initialized, returns null, or
     * throws.
     */
    private fun currentPostalCode(): String{
        try {
            if (DeviceLocation.isInitialized()) {
                return DeviceLocation.getPostalCode() ?: ""
            }
        }catch (ex : Exception){
            // ignored
        }
        return ""
    }

    private val repository: CoroutineScope by lazyRepository
}
