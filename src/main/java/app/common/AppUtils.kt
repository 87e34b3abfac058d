package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import app.flags.SessionStore
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.web.WebLinkLauncher
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The installed version code of this app, or 0 when the package can't be read. */
fun getVersionCode(context: Context): Int = AppUtils.getAppVersionCode(context)

/**
 * Whether Google Play services can be used. A user-resolvable problem shows the system dialog,
 * whose result comes back to [activity] with [requestCode].
 */
fun isPlayServicesAvailable(activity: Activity, requestCode: Int): Boolean {
    val availability = GoogleApiAvailability.getInstance()
    val status = availability.isGooglePlayServicesAvailable(activity)
    if (status != ConnectionResult.SUCCESS && availability.isUserResolvableError(status)) {
        availability.getErrorDialog(activity, status, requestCode)?.show()
    }
    return status == ConnectionResult.SUCCESS
}

object AppUtils : KoinComponent {
    // Onboarding, home, deep links, web screens and messages.
    /** The HTML of a message as styled text. */
    @JvmStatic
    fun formatText(text: String): CharSequence = toSpanned(text)

    private val sessionStore: SessionStore by inject()

    /** Attractions last fetched, by id, for screens opened from a list. */
    private val attractionCache = HashMap<String, com.velverel.playbytr.attractions.model.BaseAttraction>()

    /** [url] with each "{key}" of [params] replaced by its value; null for a null url. */
    @JvmStatic
    fun fillParams(url: String?, params: Map<*, *>): String? {
        if (url == null) return null
        return params.entries.fold(url) { filled, (key, value) ->
            filled.replace("{$key}", value?.toString().orEmpty())
        }
    }

    /** This install's device id, made once and kept in the preferences. */
    @JvmStatic
    fun getDeviceId(context: Context): String = sessionStore.slotplayDeviceId

    @JvmStatic
    fun cacheAttraction(attraction: com.velverel.playbytr.attractions.model.BaseAttraction) {
        attractionCache[attraction.id] = attraction
    }

    @JvmStatic
    fun getAppVersionCode(context: Context): Int = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    @JvmStatic
    fun getUsLocale(): Locale = usLocale()

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Opens the help centre, the same page as the account menu's FAQ entry. */
    @JvmStatic
    fun openHelp(context: Context) = WebLinkLauncher.launchUrl(context, "https://help.example/")

    /** Opens the create-account page named by the config; nothing happens without one. */
    @JvmStatic
    fun openCreateAccount(context: Context) = WebLinkLauncher.launchCreateAccount(context)

    /** Opens the sign-up page named by the config; nothing happens without one. */
    @JvmStatic
    fun openSignUp(context: Context) {
        WebLinkLauncher.launchUrl(context, ConfigResponse.getAccountSignupURL(sessionStore) ?: return)
    }

    /** Opens the dialer with [phoneNumber] filled in; a blank number does nothing. */
    @JvmStatic
    fun dialPhoneNumber(context: Context?, phoneNumber: String?) {
        if (context == null || phoneNumber.isNullOrBlank()) return
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    /** Opens the dialer with no number: the call-us action when the config names no number. */
    @JvmStatic
    fun showCallUsFallback(context: Context) = context.startActivity(Intent(Intent.ACTION_DIAL))

    /** Turns screenshots and the recents thumbnail off ([secure] true) or back on for [activity]. */
    @JvmStatic
    fun setSecureMode(activity: Activity, secure: Boolean) {
        if (secure) activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        else activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** Opens the dialer for [phoneNumber]; the same as [dialPhoneNumber]. */
    @JvmStatic
    fun callPhone(context: Context?, phoneNumber: String?) = dialPhoneNumber(context, phoneNumber)

    /**
     * Whether a location permission is held; when none is, asks the guest for it under
     * [requestCode] (the answer comes to the activity's onRequestPermissionsResult) and says false.
     */
    @JvmStatic
    fun requestLocationPermission(activity: Activity?, requestCode: Int): Boolean {
        activity ?: return false
        val permissions = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.any { hasPermission(activity, it) }) return true
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode)
        return false
    }

    /** Whether an installed app answers [intent]. */
    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** Opens the messaging app with [body] addressed to [phoneNumber]; a blank number does nothing. */
    @JvmStatic
    fun sendSms(context: Context?, phoneNumber: String?, body: String?) {
        if (context == null || phoneNumber.isNullOrBlank()) return
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")).putExtra("sms_body", body))
    }

    /** Metres between two points, or 0 when either is missing. */
    @JvmStatic
    fun calculateDistance(from: com.google.android.gms.maps.model.LatLng?, to: com.google.android.gms.maps.model.LatLng?): Double =
        distanceBetween(from, to)?.toDouble() ?: 0.0

    /** Metres between two points, or null when either is unknown. */
    @JvmStatic
    fun distanceBetween(from: com.google.android.gms.maps.model.LatLng?, to: com.google.android.gms.maps.model.LatLng?): Float? {
        if (from == null || to == null) return null
        val result = FloatArray(1)
        android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }

    /** The primary Winet id as the profile cache forms it ("00" + account id), or null without an account id. */
    @JvmStatic
    fun resolveWinetId(profile: Map<String, String?>): String? =
        profile["accountId"]?.takeIf { it.isNotBlank() }?.let { "00$it" }
}
