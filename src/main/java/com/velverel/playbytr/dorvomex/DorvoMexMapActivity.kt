/*
 * Hosts the map SDK's map fragment for one venue, and can focus on a destination point or draw a
 * route from a source point named in the launch intent. onCreate configures the SDK singleton,
 * shows a loading animation with a 15 second timeout, asks for precise location, reads the extras
 * and registers the SDK listeners. The first time the fragment resumes, a map pack is installed; a
 * connectivity check, which may show dialogs, then leads to loadVenue. When SDK progress reaches
 * 1.0 the loading view hides and the point or route is shown. Restaurant points with a reservation
 * tag get an extra button that opens a booking screen, and activity lifecycle calls are passed on
 * to the fragment.
 */
package com.velverel.playbytr.dorvomex

import android.Manifest
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.velverel.playbytr.R
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.opentable.ui.OpenTableReserveActivity
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLMapPackFinder
import com.dorvomex.sdk.llpublic.LLNavAccessibilityType
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLOnPOIPhoneClickedListener
import com.dorvomex.sdk.llpublic.LLOnPOIURLClickedListener
import com.dorvomex.sdk.llpublic.LLOnProgressListener
import com.dorvomex.sdk.llpublic.LLOnUnpackCallback
import com.dorvomex.sdk.llpublic.LLOnWarningListener
import com.dorvomex.sdk.llpublic.LLOnFailureListener
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLPOIExtraButtonHandler
import com.dorvomex.sdk.llpublic.LLVenue
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import databinding.LocusLabsMapBinding
import app.util3.Logger
import util.isUUID
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import location.LocationUtils
import web.LinkHandler
import app.session.AnalyticsTracker
import app.session.AnalyticsTracker.ActionTaken
import app.common.AppUtils
import com.velverel.playbytr.attractions.db.AttractionsRepository
import service.PrimaryService
import network.ConnectivityChecker
import permissions.LocationPermissionManager
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Activity that communicates with DorvoMex Map SDK to provide map navigation
 *
 * Intent Extras
 *
 * [venueId] - [REQUIRED] Venue to be displayed | String
 *
 * [poiId] - [OPTIONAL] Destination point of interest | String
 *
 * [deepLinkedSourcePoiId] - [OPTIONAL] Source point of interest | String
 *
 * Program both extras to navigate from source to destination
 */
class DorvoMexMapActivity : AppCompatActivity() {

    /**
     * Koin resolves these lazily, on first access rather than at construction.
     */
    private val primaryService: PrimaryService by inject()
    private val connectivityChecker: ConnectivityChecker by inject()
    /**
     * Turns a reservation preference id from a map point into an attraction, used when the extra
     * button is tapped.
     */
    private val attractionsRepository: AttractionsRepository by inject()

    /**
     * Read from the "venue_id" extra in onCreate; loadVenue depends on it being set first.
     */
    private lateinit var venueId: String
    /**
     * Assigned in initMapFragment from the fragment in the layout; onBackPressed and every
     * lifecycle forwarder use it.
     */
    private lateinit var llLocusMapsFragment: LLLocusMapsFragment
    /**
     * Keeps the rationale dialog so that a new one replaces it instead of stacking; reset to null
     * when it is dismissed.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Set once the install starts, so later resumes of the fragment don't trigger a second map
     * pack install.
     */
    private var mapPackInstalling: Boolean = false
    /**
     * Non-null once setLoadingVisible(true) has run; that null check keeps repeated calls from
     * stacking timers.
     */
    private var timeoutJob: Job? = null
    private var poiId: String? = null
    private var sourcePoiId: String? = null

    private lateinit var binding: LocusLabsMapBinding

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

    /**
     * The callback value is not used; the current permission state is read again instead. A grant
     * restarts the activity, while a denial is recorded as NO_THANKS; the precise-location status
     * is tracked in both cases.
     */
    private fun onPermissionResult(granted: Boolean?) {
        LocationPermissionManager.apply {
            if (isLocationPermissionGranted()) {
                // Rebuilds the activity so that onCreate runs again with the permission in place.
                recreate()
            } else {
                recordPermissionAction(ActionTaken.NO_THANKS)
                setLocationEnabled(false)
            }
            AnalyticsTracker.LocationPermission.trackPermissionStatus(isPreciseLocationPermissionGranted())
        }
    }

    /**
     * Showing plays the animation in an endless loop and arms the timeout. Hiding sets the repeat
     * count to 0, so the current loop ends and stops, and cancels the timer.
     */
    private fun setLoadingVisible(show: Boolean) {
        binding.locusLabLoadingAnimationLayout.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.locusLabLoadingAnimation.playAnimation()
            binding.locusLabLoadingAnimation.repeatCount = ValueAnimator.INFINITE
            if (timeoutJob == null) {
                // If progress never reports 1.0 within 15 seconds, the error dialog appears, and
                // its OK button closes the activity.
                timeoutJob = startTimeout(::showTimeoutDialog, 15, TimeUnit.SECONDS)
            }
        } else {
            binding.locusLabLoadingAnimation.repeatCount = 0
            timeoutJob?.cancel()
        }
    }

    /**
     * The job runs in lifecycleScope, so it is cancelled with the activity. With time 15 and unit
     * SECONDS, delay waits 15000 ms and then runs onTimeOut on the main dispatcher.
     */
    private fun startTimeout(onTimeOut: () -> Unit, time: Long, unit: TimeUnit) =
        lifecycleScope.launch {
            delay(unit.toMillis(time))
            // A cancelled job already stops at delay; this check adds a second guard before the
            // callback is posted.
            if (isActive) {
                launch(Dispatchers.Main) { onTimeOut() }
            }
        }

    private fun showTimeoutDialog() {
        showErrorDialog()
    }

    /**
     * Checks for connectivity and triggers Error Dialog if needed.
     */
    private fun checkConnectivity() {
        // Wi-Fi off leads to a Settings or No thanks dialog; Wi-Fi on but no internet leads to an
        // OK dialog; otherwise the venue loads at once. Every dialog button ends in loadVenue,
        // directly or, for Settings, through onActivityResult and this check again.
        if (!connectivityChecker.isWifiEnabled()) {
            // Not cancellable, so back or an outside tap can't close it, and one of the buttons
            // has to move the flow on.
            AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .create()
                .apply {
                    setTitle(getString(R.string.locus_labs_wifi_title))
                    setMessage(getString(R.string.locus_labs_wifi_message))
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.locus_labs_settings)
                    ) { _, _ ->
                        onOpenSettingsClicked()
                    }
                    setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.locus_labs_no_thanks)
                    ) { _, _ ->
                        onNoThanksClicked()
                    }
                }.show()
        } else if (!connectivityChecker.isInternetAvailable()) {
            // There is only one button here, so the venue load goes ahead even without internet.
            AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .create()
                .apply {
                    setTitle(getString(R.string.locus_labs_internet_title))
                    setMessage(getString(R.string.locus_labs_internet_message))
                    setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.locus_labs_ok)) { _, _ ->
                        onInternetOkClicked()
                    }
                }.show()
        } else {
            loadVenue()
        }
    }

    /**
     * Not cancellable; OK is the only way out and it finishes the activity.
     */
    private val errorDialog: () -> Unit = {
        AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
            .setMessage(getString(R.string.generic_happy_error_message))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                onErrorDialogOk()
            }
            .show()
    }

    private fun showErrorDialog() = errorDialog()

    /**
     * Back first unwinds the map fragment's own screens and only leaves the activity when none are
     * left.
     */
    override fun onBackPressed() {
        if (llLocusMapsFragment.hasBackStackItems()) {
            llLocusMapsFragment.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The map SDK needs its account and context before its first use, which inflating the
        // layout below starts; its analytics stay on the device.
        LLConfiguration.singleton.apply {
            applicationContext = this@DorvoMexMapActivity.applicationContext
            accountID = getString(R.string.dorvomex_account_id)
            analyticsServerType = AnalyticsServerType.NONE
        }

        binding = LocusLabsMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shown before anything loads, which also starts the 15 second timeout.
        setLoadingVisible(true)

        // Three cases: already granted, so nothing is asked; a rationale is due, so the
        // explanation dialog appears first; otherwise the system prompt is shown straight away.
        if (LocationPermissionManager.isPreciseLocationPermissionGranted()) {
            // Permission granted; continue
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationRationale()
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        val extras = intent.extras
        // buildIntent adds this extra only when the venue id passes isUUID, so any other id leads
        // to finish below.
        if (extras != null && extras.containsKey("venue_id")) {
            venueId = extras.getString("venue_id")!!
            poiId = extras.getString("poi_id", null)
            sourcePoiId = extras.getString("source_poi_id", null)

            Logger.logInfo(
                "Attractions", "DorvoMexMapActivity: venueId: $venueId, " +
                    "deepLinkedPoiId (dest) = $poiId, " +
                    "deepLinkedSourcePoiId = $sourcePoiId"
            )

            // If this LL Activity was opened by a deeplink activity, fire the analytic tracking.
            if (intent.hasExtra("deepLinkAction")) {
                // An empty string is reported when no destination point was passed.
                val destinationPoiId = poiId ?: ""
                val isLocationOn = LocationUtils.isLocationServiceEnabled(this@DorvoMexMapActivity)
                val wifi = connectivityChecker.isWifiEnabled()
                val hasInternet = connectivityChecker.isInternetAvailable()

                AnalyticsTracker.DeepLinkTracker.trackDorvoMexMap(
                    destinationPoiId,
                    isLocationOn,
                    wifi,
                    hasInternet,
                    venueId
                )
            }
        } else {
            finish()
        }

        initMapFragment()
    }

    /**
     * Finds the fragment declared in the layout, hooks its first resume to start installing the
     * map pack, and sets the SDK-wide listeners on the injector singleton. The false flag limits
     * the callbacks to fragments directly in this manager.
     */
    private fun initMapFragment() {
        llLocusMapsFragment =
            supportFragmentManager.findFragmentById(R.id.llLocusMapsFragmentView) as LLLocusMapsFragment

        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(manager: FragmentManager, frag: Fragment) {
                super.onFragmentResumed(manager, frag)

                // Compares with the map fragment itself, so other fragments resuming have no
                // effect.
                if (frag == llLocusMapsFragment && !mapPackInstalling) {
                    mapPackInstalling = true
                    // The account id was set in onCreate; the empty-string fallback only applies
                    // if it is null.
                    LLMapPackFinder.installMapPack(LLConfiguration.singleton.accountID ?: "",
                        null,
                        object : LLOnUnpackCallback {
                            override fun onUnpack(
                                didInstall: Boolean,
                                throwable: Throwable?
                            ) {
                                // On an error the failure is only logged, and the loading view
                                // stays until the timeout dialog. On success the connectivity
                                // check runs, which leads to the venue load.
                                throwable?.let {
                                    Logger.error(TAG, it.localizedMessage)
                                } ?: run {
                                    checkConnectivity()
                                }
                            }
                        })
                }
            }
        }, false)

        LLDependencyInjector.singleton.run {
            onInitializationProgressListener = (object : LLOnProgressListener {
                override fun onProgressUpdate(fractionComplete: Double, progressDescription: String) {
                    Logger.debug(TAG, "Progress is at $fractionComplete: $progressDescription")
                    // Only an update of exactly 1.0 ends loading; earlier fractions are just
                    // logged.
                    if (1.0 == fractionComplete) {
                        setLoadingVisible(false)
                        // Without a destination point the map stays on the venue view.
                        poiId?.let {
                            showPoiOrDirections(it, sourcePoiId)
                        }
                    }
                }
            })

            onPOIURLClickedListener = (object : LLOnPOIURLClickedListener {
                override fun onPOIURLClicked(url: String) {
                    LinkHandler.openUrl(this@DorvoMexMapActivity, url)
                }
            })

            onPOIPhoneClickedListener = (object : LLOnPOIPhoneClickedListener {
                override fun onPOIPhoneClicked(number: String) {
                    AppUtils.callPhone(this@DorvoMexMapActivity, number)
                }
            })

            onWarningListener = WarningListener()
            onFailureListener = FailureListener()

            // The extra button is offered only for points in the "eat" category whose hidden tags
            // carry a preference id that passes isUUID.
            poiExtraButtonHandler = object : LLPOIExtraButtonHandler {
                override fun doShowExtraButtonForPOI(llVenue: LLVenue, llPOI: LLPOI): Boolean {
                    if (llPOI.category == "eat") {
                        val reservationId = findPreferenceId(llPOI.hiddenTags)

                        // A point without the tag gives null here, and the button is hidden.
                        return reservationId.isUUID()
                    }

                    return false
                }

                override fun getExtraButtonLabelForPOI(llVenue: LLVenue, llPOI: LLPOI): String =
                    getString(R.string.locus_labs_make_reservation)

                override fun getExtraButtonIconForPOI(llVenue: LLVenue, llPOI: LLPOI): Drawable =
                    ContextCompat.getDrawable(
                        this@DorvoMexMapActivity,
                        R.drawable.ic_locus_labs_restaurant_reservation
                    )!!

                // The id is extracted again on click; if the tag is missing, nothing happens.
                override fun onExtraButtonClickedListener(llVenue: LLVenue, llPOI: LLPOI) {
                    findPreferenceId(llPOI.hiddenTags)?.let {
                        onMakeReservation(it)
                    }
                }
            }
        }
    }

    /**
     * Fetches the venue list and shows the entry for venueId with its asset version and files. If
     * the id isn't in the list, nothing is shown; a failure is only logged.
     */
    private fun loadVenue() {
        val db = LLVenueDatabase()
        db.getVenueList(object : LLOnGetVenueListCallback {
            override fun successCallback(venueList: LLVenueList) {
                venueList[venueId]?.let {
                    llLocusMapsFragment.showVenue(venueId, it.assetVersion, it.files)
                }
            }

            override fun failureCallback(throwable: Throwable) {
                Logger.error(TAG, throwable.localizedMessage)
            }
        })
    }

    /**
     * Show the POI or identify user's origin and show route.
     */
    private fun showPoiOrDirections(poiId: String, sourcePoi: String?) {
        // With a source point, directions run from source to destination using Direct
        // accessibility and no extra options; otherwise only the destination point is shown.
        sourcePoi?.let { source ->
            val start = LLNavigationPointForPOI(source)
            val destination = LLNavigationPointForPOI(poiId)

            llLocusMapsFragment.showDirections(
                start,
                destination,
                LLNavAccessibilityType.Direct,
                emptyMap()
            )
        } ?: llLocusMapsFragment.showPOI(poiId)
    }

    /**
     * This method and the ones below pass each activity lifecycle event on to the map fragment
     * after the superclass call.
     */
    override fun onStart() {
        super.onStart()

        llLocusMapsFragment.onStart()
    }

    override fun onResume() {
        super.onResume()

        llLocusMapsFragment.onResume()
    }

    override fun onPause() {
        super.onPause()

        llLocusMapsFragment.onPause()
    }

    override fun onStop() {
        super.onStop()

        llLocusMapsFragment.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        llLocusMapsFragment.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()

        llLocusMapsFragment.onDestroy()
    }

    /**
     * Coming back from the settings screen opened by the Wi-Fi dialog, connectivity is checked
     * again before loading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_TURN_ON_LOCATION_SETTING) {
            // Check if Connectivity and Internet are available before calling DorvoMex
            checkConnectivity()
        }
    }

    /** Reservations **/

    private fun onMakeReservation(preferenceId: String) {
        // Observes with this activity as owner; every value emitted while it is active is passed
        // to onBookRestaurant.
        attractionsRepository.getAttraction(preferenceId).observe(this) { attraction ->
            onBookRestaurant(this, attraction)
        }
    }

    private fun recordPermissionAction(
        actionTaken: ActionTaken
    ) {
        AnalyticsTracker.trackLocationPermissionAction(actionTaken)
    }

    private fun recordSettingsAction(
        actionTaken: ActionTaken
    ) {
        AnalyticsTracker.trackSettingsAction(actionTaken)
    }

    private fun showLocationRationale() {
        TotalRewardsApp.getInstance().markInBackground()

        // Closes any earlier rationale dialog so that only one is showing at a time.
        permissionDialog?.dismiss()

        permissionDialog =
            AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(R.string.precise_location_permission_explanation)
                .setPositiveButton(
                    R.string.permission_rationale_ok
                ) { _, _ ->
                    onRationaleOk()
                }
                .setNegativeButton(R.string.permission_rationale_cancel)
                { _, _ ->
                }
                .create()
                .apply {
                    // Runs on any close, including after OK, so the field never points to a dialog
                    // that is gone.
                    setOnDismissListener {
                        onRationaleDismiss()
                    }
                    show()
                }
    }

    private fun onRationaleOk() {
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun onRationaleDismiss() {
        permissionDialog = null
    }

    /**
     * Opens the general settings screen with the request code that onActivityResult checks for.
     */
    private fun onOpenSettingsClicked() {
        recordSettingsAction(ActionTaken.OPEN_SETTINGS)
        startActivityForResult(Intent(Settings.ACTION_SETTINGS), REQUEST_TURN_ON_LOCATION_SETTING)
    }

    /**
     * The user declined to turn on Wi-Fi, so the venue loads over whatever connection there is.
     */
    private fun onNoThanksClicked() {
        recordSettingsAction(ActionTaken.NO_THANKS)
        loadVenue()
    }

    private fun onInternetOkClicked() {
        loadVenue()
    }

    private fun onErrorDialogOk() {
        finish()
    }

    // The reservation id is carried in a hidden tag of the form "preferenceId:<id>".
    private fun findPreferenceId(list: List<String>): String? {
        // Only the first matching tag is used. For example, ["eat", "preferenceId:abc"] gives
        // "abc", and a list without the prefix gives null.
        return list.firstOrNull { it.startsWith("preferenceId:") }
            ?.substringAfterLast("preferenceId:")
    }

    /**
     * Opens the reservation screen only for a non-null restaurant model with a non-blank id; any
     * other attraction type, or null, is ignored.
     */
    private fun onBookRestaurant(activity: DorvoMexMapActivity, attraction: BaseAttraction?) {

        if (attraction != null && attraction is RestaurantUiModel && attraction.id.isNotBlank()) {
            Logger.debug("Attractions", "onBookRestaurant: invoke OpenTable with attractionId: ${attraction.id}")
            activity.startActivity(
                OpenTableReserveActivity.createIntent(
                    activity,
                    attraction.id,
                    false
                )
            )
        }
    }

    companion object {

        /**
         * Shared by the nested listener classes below for log tags.
         */
        private val TAG: String = DorvoMexMapActivity::class.java.simpleName

        /**
         * Start the activity with associated extras
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            venueId: String,
            poiId: String? = null,
            sourcePoiId: String? = null,
            fromDeepLink: Boolean
        ) {
            // With @JvmOverloads, Java callers also get the overloads (context, venueId, poiId,
            // fromDeepLink) and (context, venueId, fromDeepLink); fromDeepLink has no default, so
            // it is always passed.
            context.startActivity(
                buildIntent(
                    context,
                    venueId,
                    poiId,
                    sourcePoiId,
                    fromDeepLink
                )
            )
        }

        /**
         * The extra keys here match the ones onCreate reads; null ids are left out, so onCreate
         * reads them back as null.
         */
        fun buildIntent(
            context: Context,
            venueId: String,
            poiId: String? = null,
            sourcePoiId: String? = null,
            fromDeepLink: Boolean
        ) = Intent(context, DorvoMexMapActivity::class.java).apply {
            // A venue id that fails isUUID is dropped, and onCreate then finishes because
            // "venue_id" is missing.
            if (venueId.isUUID()) {
                putExtra("venue_id", venueId)
            }
            poiId?.let {
                putExtra("poi_id", it)
            }
            sourcePoiId?.let {
                putExtra("source_poi_id", it)
            }
            if (fromDeepLink) {
                // onCreate only checks that this key is present, and if so sends the deep-link
                // analytics event.
                putExtra("deepLinkAction", true)
            }
        }

        /**
         * Links the settings launch in onOpenSettingsClicked to the check in onActivityResult.
         */
        private const val REQUEST_TURN_ON_LOCATION_SETTING = 1000
    }

    /**
     * SDK warnings are only logged, with no change to the UI.
     */
    private class WarningListener: LLOnWarningListener {
        override fun onWarning(exception: Throwable) {
            Logger.logWarning(TAG, exception.localizedMessage)
        }
    }

    /**
     * SDK failures are only logged; the loading timeout is what brings up a dialog if the map
     * never finishes loading.
     */
    private class FailureListener: LLOnFailureListener {
        override fun onFailure(exception: Throwable) {
            Logger.error(TAG, exception.localizedMessage)
        }
    }
}
