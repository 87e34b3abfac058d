package app.location

import android.app.Application
import android.content.Context
import android.location.Geocoder
import com.gimbal.android.Gimbal

/**
 * The device-location SDK (Gimbal) as the app uses it: set up with the API key at start, and
 * available once its adapter has started.
 */
object DeviceLocation {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun setApiKey(context: Context, apiKey: String) {
        Gimbal.setApiKey(context.applicationContext as Application, apiKey)
        appContext = context.applicationContext
    }

    @JvmStatic
    fun isInitialized(): Boolean = appContext != null

    @JvmStatic
    fun isAvailable(): Boolean = isInitialized() && Gimbal.isStarted()

    /**
     * The postal code of the device's last known fix, or null without a fix or a geocoder result.
     * Blocks on the geocoder, so call it off the main thread.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPostalCode(): String? {
        val context = appContext ?: return null
        val latLng = LocationController.getLatLng() ?: return null
        return Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()?.postalCode
    }
}
