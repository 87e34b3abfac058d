package com.velverel.playbytr.activities.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AndroidRuntimeException
import android.util.Base64
import android.view.Window.FEATURE_ACTION_BAR_OVERLAY
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.adobe.marketing.mobile.MobileCore
import com.velverel.playbytr.R
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.sessions.UserSessionManager
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.auth.ui.SignInFragment
import com.velverel.playbytr.dataobjects.AppUpdateSettingsAndroid
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.OauthErrorOpResult
import com.velverel.playbytr.rewardscard.LaunchMode
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.gimbal.airship.AirshipAdapter
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation

import app.agecheck.AgeCheckViewModel
import app.fingerprint.FingerprintAuthHelper
import app.auth.cache.UserRepository
import app.common.getVersionCode
import app.common.isOsVersionSupported
import app.common.isPlayServicesAvailable
import app.common.showErrorDialog
import app.common.showErrorDialog as showErrorDialogWithNegative
import app.common.showFragmentWithCallback
import app.common.toSpanned
import app.config.ConfigRepository
import app.timepicker.LocationFragment
import app.livedata.observeEvent
import app.location.LocationController
import app.terms.LoginCallback
import dialog.LoginDialogHelper
import ui.dialog.DialogListener
import ui.dialog.MessageDialogFragment
import app.network2.NetworkMonitor
import app.flags.PreferenceKey
import app.flags.SessionStore
import app.viewmodel3.UserProfileViewModel
import app.push.PushTagManager
import signin.NoFingerprintsDialogFragment
import app.ui.setTransparentStatusBar
import app.updatedialog.AppUpdateDialogFragment
import app.util3.Logger
import app.util3.StringUtils
import app.util3.DialogBranding.brand
import androidx.biometric.BiometricPrompt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.concurrent.TimeUnit

/**
 * Base activity that manages UI, authentication flows, location updates, and rewards card initialization.
 */
abstract class BaseActivity(
    private val lightStatusBar: Boolean = true
) : AppCompatActivity(), LocationFragment.FragmentCallbacks, FingerprintAuthHelper.Callback {

    /** Global services and dependencies */
    private val networkMonitor by inject<NetworkMonitor>()
    private val userSessionManager by inject<UserSessionManager>()
    private val authRepository by inject<AuthRepository>()
    private val configRepository by inject<ConfigRepository>()
    private val userRepository by inject<UserRepository>()
    private val securityPreferences by inject<SessionStore>()
    private val userProfileViewModel by viewModel<UserProfileViewModel>()
    private val profileViewModel by viewModel<AgeCheckViewModel>()
    private val dialogHelper by inject<LoginDialogHelper>()

    /** FINGERPRINT/BIOMETRICS FEATURE */
    private lateinit var biometricsHelper: FingerprintAuthHelper

    /**
     * Checks whether fingerprint login can be used.
     *
     * If the stored "can use fingerprint" flag is not set yet, it is refreshed from the
     * biometrics helper first.
     *
     * @return `true` if the "canUseFingerprint" flag is set in preferences, `false` otherwise.
     */
    val biometricsEnabled: Boolean
        get() {
            // Refresh the flag from the device when it is not set yet
            if (!securityPreferences.canUseFingerprint) {
                enableBiometricsIfNeeded()
            }

            // Only return true if the "canUseFingerprint" flag is set in preferences
            return securityPreferences.canUseFingerprint
        }

    private fun enableBiometricsIfNeeded() {
        // The device check result is stored. Once true, later reads skip the check. While false,
        // every read of biometricsEnabled checks again.
        securityPreferences.canUseFingerprint = biometricsHelper.canUseBiometric()
    }

    /**
     * Retrieves the current biometric authentication state.
     *
     * @return `true` if fingerprint login is enabled in security preferences, `false` otherwise.
     */
    val biometricsState: Boolean
        get() = securityPreferences.fingerprintEnabled

    /**
     * Determines whether credentials can be decrypted using biometric authentication.
     *
     * Retrieves the encrypted credentials from security preferences and checks if they exist.
     *
     * @return `true` if credentials are available for biometric decryption, `false` otherwise.
     */
    val isEncryptable: Boolean
        get() = StringUtils.isNotBlank(securityPreferences.storedCredentials)

    /** Fingerprint sign-in is on and stored credentials are there for it to unlock. */
    fun isSessionActive(): Boolean = biometricsState && isEncryptable

    /**
     * Lazy, so the update settings are read once per activity instance, on the first update check.
     */
    private val appUpdateSettings: AppUpdateSettingsAndroid by lazy {
        AppUpdateSettingsAndroid.getAppUpdateSettingsAndroid(TotalRewardsApp.appContext)
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * This stays null until the first auth state emission.
     */
    private var lastLoggedIn: Boolean? = null
    private var logoutInProgress = false
    private var updateDialog: DialogFragment? = null
    private var deviceSecurityDialog: AlertDialog? = null

    private var locationSubscription: Disposable? = null

    private val rotationSettingObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            updateOrientation()
        }
    }

    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver is registered through LocalBroadcastManager only between onStart and
            // onStop. Broadcasts sent while stopped are not seen.
            if (intent?.action == "com.velverel.playbytr:refreshFailureLogout") {
                showSessionExpiredDialog()
            }
        }
    }

    /**
     * The result is read from the coarse permission rather than isGranted. The user may grant only
     * approximate location to a fine request, and that is enough here.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (LocationController.hasCoarsePermission()) {
                onBiometricsReady()
            } else {
                LocationController.setEnabled(false)
            }
        }

    companion object {
        /**
         * Companion state is shared by every BaseActivity subclass for the life of the process. A
         * dismissal in one screen also suppresses the optional dialog in the others.
         */
        private var updateDialogDismissed = false
        /**
         * Landscape rotation launches the rewards card only while this is true. A tap launch
         * clears it, so rotating on return does not open the card a second time. The next onResume
         * sets it back.
         */
        private var rewardsCardLaunchReady = true

        fun setUpdateDialogFlag(value: Boolean) {
            updateDialogDismissed = value
        }
    }

    private fun startRewardsCardActivity(launchMode: LaunchMode, source: String) {
        startActivity(rewardsCardManager.createLaunchIntent(this, launchMode, source))
    }

    open fun showSessionExpiredDialog() {
        // The guard keeps repeated refresh-failure broadcasts from stacking session dialogs. It is
        // reset when either button closes the dialog. The positive path logs out and opens sign-in.
        if (logoutInProgress) return
        logoutInProgress = true

        showErrorDialogWithNegative(
            this,
            getString(R.string.session_expired_message),
            null,
            getString(R.string.button_ok),
            OauthErrorOpResult,
            {
                logoutInProgress = false
                userSessionManager.logoutUser()
                Intent(this@BaseActivity, SignInActivity::class.java).apply {
                    // CLEAR_TOP removes the activities above an existing SignInActivity, and
                    // NEW_TASK allows starting it from a dialog callback.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
            },
            {
                logoutInProgress = false
            }
        )
    }

    private val rewardsCardManager by inject<RewardsBarcodeHelper>()

    private fun observeViewModels() {
        observeEvent(profileViewModel.ageCheckResult, this) { result ->
            handleCriticalApiResult(result)
        }

        observeEvent(
            userProfileViewModel.getProfileDataHolder(), this
        ) { launchLoginFlow(true) }

        observeEvent(
            userProfileViewModel.getStateDataHolder(), this
        ) {
            launchRewardsCard(
                launchMode = LaunchMode.FromTap, source = "velverelRewardsScreen"
            )
        }
    }

    private fun handleCriticalApiResult(criticalApiCallsResult: OpResult<*>) {
        when (criticalApiCallsResult) {
            is OpResult.Successful<*> -> {
                Logger.logWarning("BaseActivity", "Critical API calls success")
                // The update check runs only when no update dialog is tracked.
                if (updateDialog == null) {
                    showUpdateDialogIfNeeded { checkLoggedInAndRedirect() }
                }
            }

            is OpResult.Failure -> {
                Logger.logWarning("BaseActivity", "Critical API calls failure")
                val title: String = getString(R.string.critical_api_error_title)
                val message: String = getString(R.string.critical_api_error_message)
                val options: String = getString(R.string.critical_api_error_retry)
                // A failure offers a retry that reruns the age check request.
                showErrorDialog(this, title, message, options, criticalApiCallsResult) {
                    profileViewModel.cancelFailedRequests()
                }
            }

            else -> {}
        }
    }

    /**
     * Called once the config and user profile are ready.
     *
     * @param userIsLoggedIn Whether the user is logged in.
     */
    protected open fun launchLoginFlow(userIsLoggedIn: Boolean) {
        Logger.logWarning(
            "BaseActivity", "onConfigAndUserProfileReady: isUserLoggedIn? $userIsLoggedIn"
        )
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun dismissUpdateDialog() {
        updateDialog?.dismiss()
        updateDialog = null
    }

    private fun showLocationPermissionRationale() {
        val app = TotalRewardsApp.app
        // The rationale shows only while the app is not flagged as in background, and showing it
        // sets that flag. While the flag stays set, later calls show nothing.
        if (!app.isInBackground) {
            app.markInBackground()
            // Any earlier rationale dialog is closed before a new one is built. The dismiss
            // listener clears the reference.
            deviceSecurityDialog?.dismiss()

            deviceSecurityDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(
                    R.string.location_permission_rationale
                ).setPositiveButton(
                    R.string.location_rationale_positive
                ) { _, _ ->
                    permissionLauncher.launch(ACCESS_FINE_LOCATION)
                }.setNegativeButton(
                    R.string.location_rationale_negative
                ) { _, _ -> }.create()
            deviceSecurityDialog?.apply {
                setOnDismissListener {
                    deviceSecurityDialog = null
                }
                show()
            }
        }
    }

    /**
     * Updates the progress dialog with the specified title and message.
     *
     * @param title The title to display in the dialog.
     * @param message The message to display in the dialog.
     * @param onCancel The callback to invoke on cancellation (can be null).
     */
    protected fun showProgressInternal(title: String, message: String, onCancel: OnCancelListener?) {
        val showDialog = title.isNotBlank() || message.isNotBlank()

        // A dialog that is still showing is reused and only its text and cancel settings change. A
        // closed or missing one is replaced. The theme depends on whether text was present when
        // the dialog was created.
        if (progressDialog == null || (progressDialog != null && !progressDialog!!.isShowing)) {
            progressDialog = if (showDialog) {
                ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT)
            } else {
                ProgressDialog(this)
            }
        }

        progressDialog?.apply {
            if (title.isNotBlank()) {
                setTitle(title)
            }
            if (message.isNotBlank()) {
                setMessage(message)
            }

            // Back and outside taps cancel the dialog only when a listener is given.
            // showCancelableProgress passes a no-op, so cancelling just closes it.
            setCancelable(onCancel != null)
            if (onCancel != null) {
                setOnCancelListener(onCancel)
            }

            if (!isShowing) {
                isIndeterminate = true
                show()
                if (showDialog) {
                    // Branding is applied only to dialogs that show text, and only right after
                    // show().
                    brand(progressDialog, true)
                }
            }

            // With no title and no message, the dialog becomes a transparent window holding only
            // the custom progress layout.
            if (!showDialog) {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setContentView(R.layout.progress_dialog_layout)
            }
        }
    }

    private fun showCancelableProgress(title: String, message: String, canCancel: Boolean) {
        showProgressInternal(title, message, if (canCancel) OnCancelListener { dialog -> noOpCancel(dialog) } else null)
    }

    /**
     * Ignore dialog Cancel event. No Op.
     *
     * @param dialog The dialog.
     */
    private fun noOpCancel(dialog: DialogInterface?) = Unit

    /**
     * Initialize services:
     * Play Services check and location tracking, Gimbal adapter start and SDK setup
     */
    private fun initializeServices() {
        checkPlayServices()
        // The Gimbal adapter is started only when this UAirship check passes. PushTagManager is
        // set up either way.
        if (UAirship.isFlying()) {
            Logger.logDebug("GimbalAdapter", "UAirship Flying attempt to start Gimbal adapter")
            startGimbalAdapter()
        }
        initializeSdkForActivity()
    }

    /**
     * Starts loading the user data of a logged-in user.
     */
    private fun startUserDataFlow() {
        Logger.logWarning("BaseActivity", "startUserDataFlow")
        userProfileViewModel.loadAll()
    }

    /**
     * Subscribes to location updates and stores the subscription for later disposal.
     *
     * Nothing happens if location updates are not requested or a subscription already exists.
     */
    private fun startLocationUpdates() {
        // Location updates are opt-in (shouldRequestLocation is false by default), and a second
        // call while subscribed does nothing. onPause disposes the subscription, so each onResume
        // subscribes again.
        if (!shouldRequestLocation() || locationSubscription != null) return
        locationSubscription =
            LocationController.getFilteredLocations().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { location -> onLocationUpdated(location) }
    }

    /**
     * Receives location updates from the `LocationController`. Nothing is done with them here.
     *
     * @param location The `Location` object containing the latest location data.
     */
    private fun onLocationUpdated(location: Location) {
    }

    /**
     * Disposes of the location subscription to stop receiving location updates.
     *
     * This method ensures that location updates are stopped when they are no longer needed,
     * preventing unnecessary background processing and resource consumption.
     */
    private fun disposeLocationSubscription() {
        locationSubscription?.dispose()
        locationSubscription = null
    }

    /**
     * Checks whether Google Play Services are available on the device.
     *
     * If the service is available, it starts location tracking.
     * If the service is unavailable, it shows a `Toast` notification.
     */
    private fun checkPlayServices() {
        if (isPlayServicesAvailable(this, 0)) {
            LocationController.startTracking()
        } else {
            Logger.showToastSilent(this, "Play Services not available", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Starts services if the location permission is granted, otherwise shows the
     * rationale or requests the permission.
     */
    private fun checkLocationPermission() {
        // A granted permission starts services directly. Otherwise the rationale is shown when the
        // system asks for one, and the permission is requested in the remaining case.
        when {
            LocationController.hasCoarsePermission() -> {
                onBiometricsReady()
            }

            shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION) -> {
                showLocationPermissionRationale()
            }

            else -> {
                permissionLauncher.launch(ACCESS_FINE_LOCATION)
            }
        }
    }

    private fun onBiometricsReady() {
        initializeServices()
    }

    /**
     * Goes through the login dialog step, then loads the user data if the user
     * is logged in, otherwise reports the logged-out state.
     */
    private fun checkLoggedInAndRedirect() {
        showFragmentAndAwait(object : LoginCallback {
            override fun onComplete() {
                // This runs once the login dialog step completes. A logged-in user goes on to load
                // profile data, and anyone else is reported as logged out.
                if (authRepository.isLoggedIn()) {  // Check if the user is logged in
                    startUserDataFlow()  // If logged in, proceed to user data flow
                } else {
                    launchLoginFlow(false)
                }
            }
        })
    }

    /**
     * Asks the login dialog helper to show its dialog if needed, passing the given callback.
     */
    private fun showFragmentAndAwait(callback: LoginCallback?) {
        // The login dialog helper is called on Dispatchers.IO, not on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            dialogHelper.showLoginDialogIfNeeded(supportFragmentManager, false, callback)
        }
    }

    open fun updateOrientation() {
            // This runs on every STARTED, on each auto-rotate setting change and on each auth
            // state change. Rotation is free only when sensor launch is enabled.
            val setOrientation = if (rewardsCardManager.isBarcodeAvailable()) {
                Logger.logDebug("AutoRotateDebug", "requestedOrientation Set to SCREEN_ORIENTATION_SENSOR")
                SCREEN_ORIENTATION_SENSOR
            } else {
                Logger.logDebug("AutoRotateDebug", "requestedOrientation Set to SCREEN_ORIENTATION_NOSENSOR")
                SCREEN_ORIENTATION_NOSENSOR
            }
            requestedOrientation = setOrientation
    }

    private fun scheduleOrientationReset() {
        Logger.logDebug("launchWhenResumed", "launchWhenResumed run logic")
        // This runs only after a tap launch cleared the flag. The flag is re-armed at once, and
        // the orientation goes back to sensor 15000 ms (15 s) later.
        if (!rewardsCardLaunchReady) {
            rewardsCardLaunchReady = true
            // The no-argument Handler binds to the calling thread's looper. onResume calls this on
            // the main thread.
            Handler().postDelayed({
                Logger.logDebug("Rewards Check", "postDelayed run logic")
                requestedOrientation = SCREEN_ORIENTATION_SENSOR
            }, 15000)
        }
    }

    protected open fun enableActionBarOverlay() {
        // Subclasses that already have content when this runs fall into the catch, and the overlay
        // is only logged as failed.
        try {
            window.requestFeature(FEATURE_ACTION_BAR_OVERLAY)
        } catch (error: AndroidRuntimeException) {
            Logger.logErrorWithCause("ACTION BAR OVERLAY", "Error enabling action bar overlay.", error)
        }
    }

    protected fun attachFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /* ---------- Core Android callbacks ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate. requestFeature must be called before any content is
        // added, or it throws the AndroidRuntimeException caught in enableActionBarOverlay.
        observeViewModels()
        enableActionBarOverlay()
        super.onCreate(savedInstanceState)

        setupActionBar()
        biometricsHelper = FingerprintAuthHelper(this, this)

        // Re-applies the orientation each time the activity reaches STARTED
        lifecycleScope.launch {
            // The block runs again every time the lifecycle reaches STARTED, not just once.
            this@BaseActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateOrientation()
            }
        }

        // Re-applies the orientation when the system auto-rotate setting changes
        application.contentResolver.registerContentObserver(
            Settings.System.getUriFor("accelerometer_rotation"), true, rotationSettingObserver
        )

        // Observe the authentication state
        authRepository.getIsAuthenticatedStateFlow().asLiveData()
            .observe(this) { isLoggedIn ->
                onAuthStateChanged(isLoggedIn)
        }

        InAppAutomation.shared().inAppMessageManager.setDisplayInterval(30L, TimeUnit.SECONDS)
    }

    private fun onAuthStateChanged(isLoggedIn: Boolean?) {
            // The first emission always passes, because lastLoggedIn starts as null. After that,
            // only a changed value re-applies the orientation.
            if (lastLoggedIn == null || lastLoggedIn != isLoggedIn) {
                lastLoggedIn = isLoggedIn
                updateOrientation()
            }
    }

    override fun onDestroy() {
        // The progress dialog is dismissed before super.onDestroy so its window does not outlive
        // the activity.
        dismissProgressDialog()
        application.contentResolver.unregisterContentObserver(rotationSettingObserver)
        super.onDestroy()
        disposeLocationSubscription()
    }

    override fun onPause() {
        super.onPause()
        MobileCore.lifecyclePause()
        disposeLocationSubscription()
    }

    override fun onResume() {
        super.onResume()
        profileViewModel.cancelPendingRequests()
        // The application is set before lifecycleStart. lifecycleStart here pairs with
        // lifecyclePause in onPause.
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
        // Location updates and the push tag setup are only started with at least coarse
        // permission.
        if (LocationController.hasCoarsePermission()) {
            startLocationUpdates()
            initializeSdkForActivity()
        }
        setTransparentStatusBar(lightStatusBar)
        scheduleOrientationReset()
    }

    override fun onStart() {
        super.onStart()

        LocalBroadcastManager.getInstance(this).registerReceiver(
            logoutReceiver, IntentFilter("com.velverel.playbytr:refreshFailureLogout")
        )

        lifecycleScope.launch(Dispatchers.IO) {
            // The preference is read on Dispatchers.IO, and all UI and permission work switches
            // back to Main. With onboarding enabled, services start only if permission was already
            // granted, and nothing prompts the user here.
            if (configRepository.getPrefBoolean(PreferenceKey.ONBOARDING_ENABLED.key)) {
                withContext(Dispatchers.Main) {
                    if (LocationController.hasCoarsePermission()) {
                        initializeServices()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    checkLocationPermission()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            logoutReceiver
        )
    }

    protected fun startGimbalAdapter() {
        val gimbal = AirshipAdapter.shared(TotalRewardsApp.appContext)
        if (gimbal.isStarted) {
            Logger.logDebug("RewardsGimbalAdapter", "Gimbal is already started")
        } else {
            // Gimbal starts only with location permission, and region tracking is configured only
            // right after that start.
            if (LocationController.hasCoarsePermission() && !gimbal.isStarted) {
                Logger.logDebug("RewardsGimbalAdapter", "START_GIMBAL(): gimbal.start")
                gimbal.start(resources.getString(R.string.gimbal_app_id))
                configureAirshipRegions()
            }
        }
    }

    protected fun configureAirshipRegions() {
        AirshipAdapter.shared(UAirship.getApplicationContext()).setShouldTrackCustomEntryEvent(true)
        AirshipAdapter.shared(UAirship.getApplicationContext()).setShouldTrackCustomExitEvent(true)
        AirshipAdapter.shared(UAirship.getApplicationContext()).setShouldTrackRegionEvent(true)
    }

    /* ------------------------- Auth-check and Security reaction callbacks ------------------------- */

    /* ---------- FingerprintAuthHelper.Callback, onKeyInvalidated() ---------- */
    override fun onKeyInvalidated() {
        // Once the key is invalidated, the stored ciphertext and IV cannot be decrypted any more.
        // Fingerprint login is therefore turned off and every stored credential field cleared,
        // including the first-run flag.
        securityPreferences.apply {
            fingerprintEnabled = false
            hasSeenFingerprintFtue = false
            user = null
            storedCredentials = null
            storedInitVector = null
        }

        showAlertDialog(
            getString(R.string.fingerprint_error_title),
            getString(R.string.fingerprint_key_invalidated),
            null,
        )
    }

    /* ---------- FingerprintAuthHelper.Callback, onNoneEnrolled() ---------- */
    override fun onNoneEnrolled() {
        Logger.logInfo("BaseActivity", "BiometricsHelper: noBiometrics")

        // Create and show the dialog using DialogFragment
        val dialogFragment = NoFingerprintsDialogFragment()
        dialogFragment.setCallback { }

        // Show the dialog using supportFragmentManager
        dialogFragment.show(supportFragmentManager, "noFingerprintsDialog")
    }

    /* ---------- FingerprintAuthHelper.Callback, onError() ---------- */
    override fun onError(error: String) {
        Logger.logInfo("BaseActivity", "BiometricsHelper: onBiometricError: $error")
        // An error text equal to the Cancel button label, ignoring case, produces no dialog.
        if (!getString(R.string.button_cancel).equals(error, ignoreCase = true)) {
            val dialog = AlertDialog.Builder(
                this, R.style.AlertDialogTheme
            ).setTitle(R.string.fingerprint_error_title).setMessage(error).setNegativeButton(
                    R.string.button_cancel
                ) { dialogInterface, _ -> dialogInterface.dismiss() }.create()
            dialog.setInverseBackgroundForced(true)
            dialog.show()
        }
    }

    /* ---------- FingerprintAuthHelper.Callback, onFailed() ---------- */
    override fun onFailed() {
        Logger.logInfo("BaseActivity", "BiometricsHelper: onBiometricFailed")
        showErrorMessage(getString(R.string.fingerprint_auth_failed))
    }

    /* ---------- FingerprintAuthHelper.Callback, onCryptoReady() ---------- */
    override fun onCryptoReady() {
        Logger.logDebug("BaseActivity", "BiometricsHelper: onBiometricReady")
        // authentication starts only after the crypto object is ready.
        biometricsHelper.authenticate(this)
    }

    /* ---------- onClose() ---------- */
    override fun onClose() {
        dismissProgressDialog()
    }

    /* ---------- FingerprintAuthHelper.Callback, onSuccess() ---------- */
    override fun onSuccess(cryptoObject: BiometricPrompt.CryptoObject?) {
        Logger.logDebug("BaseActivity", "BiometricsHelper: onBiometricSucceeded")
        val user: String
        val pass: String

        // Any failure while building the cipher, decrypting or splitting shows the decrypt error
        // dialog and returns before sign-in is attempted.
        try {
            // Initialize cipher in decrypt mode and decrypt the stored credentials
            val cipher = biometricsHelper.getDecryptCipher(
                Base64.decode(securityPreferences.storedInitVector, Base64.DEFAULT)
            )
            val credentials = cipher.doFinal(
                Base64.decode(securityPreferences.storedCredentials, Base64.DEFAULT)
            )

            // Parse username and password
            val storedData = String(credentials, Charsets.UTF_8)
            // The decrypted plaintext holds "user::password", split at the first "::". For
            // "alice::p::w" this gives user "alice" and password "p::w". With no "::", indexOf
            // returns -1 and substring(0, -1) throws, so the catch below handles it.
            user = storedData.substring(0, storedData.indexOf("::"))
            pass = storedData.substring(storedData.indexOf("::") + 2)
        } catch (e: Exception) {
            e.printStackTrace()
            // Show error dialog if decryption fails
            AlertDialog.Builder(this).setTitle(R.string.fingerprint_decrypt_error_title)
                .setMessage(getString(R.string.fingerprint_decrypt_error_message))
                .setNegativeButton(R.string.button_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }.create().show()
            return
        }

        // Find the current fragment in the fragment container
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // Attempt sign-in with the decrypted credentials if the current fragment is SignInFragment
        if (currentFragment is SignInFragment) {
            currentFragment.signIn(user, pass)
        }
    }

    /* ---------- FingerprintAuthHelper.Callback, onKeyguardNotSecure() ---------- */
    override fun onKeyguardNotSecure() {
        Logger.logInfo("BaseActivity", "BiometricsHelper: insecureKeyguard")

        AlertDialog.Builder(
            this, R.style.AlertDialogTheme
        ).setTitle(
                R.string.insecure_keyguard_title
            ).setMessage(getString(R.string.insecure_keyguard_message)).setPositiveButton(
                R.string.button_settings
            ) { _, _ ->
                startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }.setNegativeButton(
                R.string.button_cancel
            ) { dialogInterface, _ -> dialogInterface.dismiss() }.create().show()
    }

    /* ---------- onNavigate() ---------- */
    override fun onNavigate(title: String, message: String) {
        showAlertDialog(title, message, null)
    }

    /* ---------- onAction() ---------- */
    override fun onAction(title: String, message: String, canCancel: Boolean) {
        showCancelableProgress(title, message, canCancel)
    }

    /* ---------- Biometrics Auth check Callbacks END---------- */

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.logDebug("onConfigurationChanged", "Orientation:${newConfig.orientation}, rewardsCardLaunchReady:$rewardsCardLaunchReady")
        // A landscape change starts a sensor launch only while the companion flag allows it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && rewardsCardLaunchReady) {
            launchRewardsCard(LaunchMode.FromSensor, "deviceOrientation")
        }
    }

    protected open fun launchRewardsCard(launchMode: LaunchMode, source: String) {
        when(launchMode) {
            LaunchMode.FromTap -> {
                // The activity is locked to portrait before launching, so coming back from the
                // card in landscape cannot fire a sensor launch.
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                rewardsCardLaunchReady = false
                startRewardsCardActivity(launchMode, source)
            }

            LaunchMode.FromSensor -> {
                // Sensor launches honour the sensor-launch setting. Tap launches do not check it.
                if(rewardsCardManager.isBarcodeAvailable()) {
                    startRewardsCardActivity(launchMode, source)
                }
            }
        }
    }

    /**
     * Sets the home icon, background and indicator of the support action bar.
     */
    protected open fun setupActionBar() {
        supportActionBar?.let {
            it.setIcon(getHomeIcon())
            it.setBackgroundDrawable(getActionBarBackground())
            it.setHomeAsUpIndicator(R.drawable.action_bar_indicator)
        }
    }

    protected open fun getHomeIcon(): Drawable? {
        return AppCompatResources.getDrawable(this, R.drawable.action_bar_home_icon)
    }

    protected open fun getActionBarBackground(): Drawable {
        // A colour value of 0 is ARGB 0x00000000, which is fully transparent.
        return ColorDrawable(0)
    }

    /**
     * Whether location updates should be started. Returns false by default.
     */
    protected open fun shouldRequestLocation(): Boolean {
        // Subclasses return true to receive location updates while resumed.
        return false
    }

    private fun initializeSdkForActivity() {
        PushTagManager.initialize(this)
    }

    /**
     * Shows an error message using the alert dialog.
     *
     * @param message The error message to display.
     */
    protected fun showErrorMessage(message: String) {
        // The title is empty, so only the message is shown.
        showAlertDialog("", message, null)
    }

    /** Shows a plain message (a screen's confirmation) in the same alert dialog. */
    fun showMessage(message: String) = showErrorMessage(message)

    /**
     * Displays an alert dialog with a given title and message.
     *
     * @param title       The title of the dialog.
     * @param message     The message to display.
     * @param onOk Callback on dismiss.
     */
    private fun showAlertDialog(title: String, message: String, onOk: (() -> Unit)? = null) {
        val messageDialogFragment = MessageDialogFragment.newInstance(
            title = title,
            message = toSpanned(message).toString(),
            positiveButtonText = getString(R.string.button_ok)
        )

        showFragmentWithCallback(this, messageDialogFragment, onOk)
    }

    /**
     * Clears saved biometrics credentials if a different user logs in.
     *
     * @param      user  The new user's user name used to login.
     * @return     boolean Whether the credentials were cleared or not.
     */
    protected fun clearCredentialsIfDifferentUser(user: String?): Boolean {
        securityPreferences.apply {
            // Clearing happens only when a user is stored and differs from the new one, ignoring
            // case. Stored "Bob" with new "bob" keeps the credentials and returns false. The IV
            // and isFingerprintEnabled are left unchanged.
            if (StringUtils.isNotBlank(this.user) && !(this.user.equals(user, ignoreCase = true))) {
                this.user = null
                storedCredentials = null
                hasSeenFingerprintFtue = false
                return true
            }
        }
        return false
    }

    /**
     * Retries the biometrics flow in case the previous attempt failed.
     */
    protected fun retryBiometricsFlow() {
        promptBiometrics()
    }

    /**
     * Initiates fingerprint authentication.
     */
    fun promptBiometrics() {
        biometricsHelper.startAuthentication(this)
    }

    open fun showDecisionDialog(
        title: String,
        message: String,
        okButton: String,
        cancelButton: String,
        cancelable: Boolean,
        okListener: () -> Unit,
        cancelListener: () -> Unit
    ) {
        showConfirmationDialog(title, message, okButton, cancelButton, cancelable, okListener, cancelListener)
    }

    private fun showConfirmationDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String, isCancellable: Boolean, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) {
        MessageDialogFragment.newInstance(
            title = title,
            message = toSpanned(message).toString(),
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            cancelable = isCancellable
        ).apply {
            setDialogListener(object : DialogListener {
                override fun onPositive() = onPositiveClick()
                override fun onNegative() = onNegativeClick()
                // Cancelling the dialog is handled like the negative button.
                override fun onCancel() = onNegativeClick()
            })
        }.show(supportFragmentManager, "baseActivityAlertDialog")
    }

    /**
     * Replaces the current fragment in the view container with the given fragment.
     *
     * @param fragment The new fragment to be placed.
     */
    protected fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Places the fragment in the view container, tagged with its class name.
     * A failing transaction is ignored.
     *
     * @param fragment The fragment to be added.
     */
    protected fun addFragmentSafely(fragment: Fragment) {
        try {
            // A commit after the state is saved throws IllegalStateException. The fragment is then
            // not added.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    fragment,
                    fragment.javaClass.canonicalName
                ).commit()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Shows an update dialog if the app is out of date and the update is forced or was not
     * dismissed before. Otherwise, it continues with the provided callback.
     *
     * @param nextStep A callback to execute when no update dialog is shown.
     */
    private fun showUpdateDialogIfNeeded(nextStep: () -> Unit) {
        // Any tracked update dialog is dismissed first, so repeated results do not stack dialogs.
        dismissUpdateDialog()
        // On an OS version the update settings do not support, the update step is skipped
        // entirely.
        if (!isOsVersionSupported(appUpdateSettings)) {
            nextStep.invoke()
            return
        }

        val currentVersion = getVersionCode(this)

        // Continue to next step if version code meets the cohort version code
        if (currentVersion >= appUpdateSettings.getCurrentVersion()) {
            nextStep.invoke()
            return
        }

        // The dialog shows when the update is forced and the installed code is below minVersion,
        // even if it was dismissed before. It also shows when it has never been dismissed.
        // Example: installed 90, currentVersion 100, minVersion 95, forced: shown. Installed 97,
        // already dismissed: skipped.
        val shouldShowUpdateDialog = (appUpdateSettings.getForceUpdate() && currentVersion < appUpdateSettings.getMinVersion()) || !updateDialogDismissed

        // Otherwise, if the update is forced or the user did not cancel the update dialog before, show it
        if (shouldShowUpdateDialog) {
            val dialog = AppUpdateDialogFragment.create()

            // A new dialog is shown only when no tracked dialog is visible. Otherwise only the
            // reference is replaced.
            if (updateDialog == null || !updateDialog!!.isVisible) {
                // Ensure the dialog is added only once
                dialog.show(supportFragmentManager, "")
                // The listener is attached after show(). onUpdate only records the flag. onCancel
                // runs the nextStep passed in.
                dialog.setListener(object : AppUpdateDialogFragment.UpdateDialogListener {
                    override fun onUpdate() {
                        setUpdateDialogFlag(true)
                    }

                    override fun onCancel() {
                        setUpdateDialogFlag(true)
                        updateDialog = null
                        // Continue with the next step
                        nextStep.invoke()
                    }
                })
                updateDialog = dialog
            } else {
                updateDialog = dialog
            }
        } else {
            // If the update is not forced and the user has already dismissed it, continue to the next step
            nextStep.invoke()
        }
    }

    /** A two-button alert, the decision dialog: [onPositive] or [onNegative] runs after its button closes it. */
    protected fun showAlertDialog(
        title: String, message: String, positiveButtonText: String, negativeButtonText: String,
        cancelable: Boolean, onPositive: () -> Unit, onNegative: () -> Unit
    ) = showConfirmationDialog(title, message, positiveButtonText, negativeButtonText, cancelable, onPositive, onNegative)

    /** An alert with one OK button that only closes it. */
    protected fun showOkAlertDialog(title: String, message: String) = showAlertDialog(title, message, null)

    /** A list to pick one of [items] from; [listener] gets the picked position. */
    protected fun showListDialog(title: String, items: List<String>, listener: android.widget.AdapterView.OnItemClickListener) {
        AlertDialog.Builder(this).setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> listener.onItemClick(null, null, which, which.toLong()) }
            .show()
    }
}
