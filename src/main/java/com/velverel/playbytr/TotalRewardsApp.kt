/*
 * Boots the app process and then reacts to it moving between foreground and background. onCreate
 * first starts Koin, whose lazily injected properties are read later in the method. It then
 * configures the Adobe mobile SDK, Gimbal, Airship push, Bugsnag, React Native's native loader,
 * Picasso and Dynatrace. A process-wide lifecycle observer routes ON_START, ON_PAUSE and ON_STOP
 * to handlers. The first foreground fetches remote config, syncs analytics and starts the
 * nearby-markets tracker, while every foreground and background registers or unregisters the
 * network callback. A companion object exposes the instance, which is assigned early in onCreate.
 */
package com.velverel.playbytr

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.cache.UserRepository
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.sessions.UserSessionManager
import com.velverel.playbytr.di.AppModules
import com.velverel.playbytr.links.models.DebugReactModule
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.gimbal.airship.AirshipAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.urbanairship.UAirship
import app.config2.AppRemoteConfig
import coroutines.AppCoroutineScope
import kotlinx.coroutines.launch
import app.reactnative.ExitStateType
import app.flags.SessionStore
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.reactnative.launcher.ExitReactPackage
import app.empire.loaders.ReservationListRepository
import app.location.LocationController
import app.location.NearbyMarketsTracker
import app.network2.NetworkMonitor
import okhttp3.OkHttpClient
import app.location.DeviceLocation
import app.push.AirshipEventListener
import app.push.PromoNotificationFactory
import app.push.PushTagManager
import org.koin.core.qualifier.named
import app.session.AnalyticsTracker
import app.session.LocationReporter
import app.resources2.StringResources
import app.settings.usecase.SettingsClearer
import app.settings.usecase.SettingsSyncer
import app.util3.DebugRnModulesStore
import app.util3.EnvironmentNames
import app.util3.Logger
import java.util.concurrent.atomic.AtomicBoolean

open class TotalRewardsApp : Application(), ReactApplication {

    /**
     * Starts true and becomes false on every foreground. Inside this class only markInBackground
     * sets it back to true; onAppBackgrounded leaves it unchanged.
     */
    var isInBackground = true
        private set

    val reactNativeHostInstance: DefaultReactNativeHost get() = defaultReactNativeHost
    /**
     * Flipped once by onAppForegrounded through getAndSet, so the first-foreground check and the
     * set happen as one atomic step.
     */
    private val foregroundHandled = AtomicBoolean(false)

    /**
     * The named OkHttp client is resolved lazily on first read, which happens when the Picasso
     * singleton is built near the end of onCreate.
     */
    private val okHttpClient by inject<OkHttpClient>(named("picassoOkHttpClient"))
    private val networkMonitor by inject<NetworkMonitor>()


    private val userSessionManager by inject<UserSessionManager>()
    private val attractionsRepository by inject<AttractionsRepository>()

    private val sessionStore by inject<SessionStore>()
    private val authRepository by inject<AuthRepository>()
    private val userRepository by inject<UserRepository>()
    private val nearbyMarketsTracker by inject<NearbyMarketsTracker>()
    private val applicationScope by inject<AppCoroutineScope>()
    private val settingsClearer by inject<SettingsClearer>()
    private val settingsSyncer by inject<SettingsSyncer>()
    private val reservationsRepository by inject<ReservationListRepository>()

    // React Native host
    private val defaultReactNativeHost: DefaultReactNativeHost =
        object : DefaultReactNativeHost(this) {
            // Takes the autolinked package list and appends ExitReactPackage, so its native
            // modules are available to the JS bundle.
            override fun getPackages(): MutableList<ReactPackage> {
                return PackageList(this).packages.toMutableList().apply {
                    add(ExitReactPackage())
                }
            }

            override val isNewArchEnabled: Boolean = false

            // With developer support off, the host loads JavaScript from the bundled asset named
            // below instead of from a packager server.
            override fun getUseDeveloperSupport(): Boolean = false

            override val isHermesEnabled: Boolean = true

            override fun getJSMainModuleName(): String = "index"
            override fun getBundleAssetName(): String = "index.android.bundle"
        }

    /**
     * Returns the same host object as reactNativeHostInstance, so both accessors share one React
     * instance manager.
     */
    override val reactNativeHost: ReactNativeHost
        get() = defaultReactNativeHost

    override fun onCreate() {
        // In the ProcessPhoenix restart process everything below is skipped, including the
        // assignment of app, so the companion accessors would throw there.
        if (ProcessPhoenix.isPhoenixProcess(this)) return
        Logger.logWarning("AcmeLoyalty", "TotalRewardsApp:onCreate")
        // Assigned before any other setup so that code run during initialization can reach the
        // application through the companion accessors.
        app = this
        FirebaseCrashlytics.getInstance().setCustomKey("appType", "fullApp")
        // The observer is added before Koin starts, but its callbacks only arrive after the first
        // activity starts, by which time injection is ready.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        // Koin must be started before any of the injected properties above are read, which first
        // happens further down (authRepository, sessionStore, the settings tasks).
        startKoin {
            androidContext(this@TotalRewardsApp)
            modules(AppModules.modules)
        }

        super.onCreate()

        // Android requires this suffix to be set before the first WebView in the process is
        // created; otherwise the call throws IllegalStateException.
        WebView.setDataDirectorySuffix("llwebview")
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(getLoggingMode())
        // Initialize Adobe Mobile Extensions
        MobileCore.configureWithAppID(getString(StringResources.alternate_markets))

        try {
            val extensions = listOf(
                Analytics.EXTENSION,
                UserProfile.EXTENSION,
                Identity.EXTENSION,
                Lifecycle.EXTENSION,
                Signal.EXTENSION,
                Target.EXTENSION,
                Assurance.EXTENSION
            )


            MobileCore.setApplication(this)
            // The callback runs only after all seven extensions are registered, and only then is
            // the settings sync launched. If registration throws, the catch below just logs and
            // the sync never starts.
            MobileCore.registerExtensions(extensions)
            {
                Logger.logDebug("Mobile Core", "Extensions Registered")
                launchSettingsSync()
            }
        } catch (e: Exception) {
            Logger.logInfo("AcmeLoyalty", e.message)
        }
        // Defaults are installed here, before the first foreground triggers fetchRemoteConfig.
        AppRemoteConfig.setRemoteConfigDefaults()

        // This first read resolves authRepository and userSessionManager through Koin and lets the
        // repository trigger a logout through the session manager.
        authRepository.logOutMethod = userSessionManager::logoutUser

        //Gimbal
        try {
            // A failure is only logged, and startup continues without the key.
            DeviceLocation.setApiKey(
                this,
                resources.getString(StringResources.gimbal_api_key)
            )
        } catch (e: Exception) {
            Logger.logDebug("AcmeGimbalAdapter", "Failed to setApiKey:$e")
        }

        // Clearing is launched independently of the sync, and nothing here orders the two coroutines.
        launchSettingsClearing()

        // Both calls skip their work when UAirship.isFlying() returns false, so the custom notification
        // provider and version tag depend on Airship state at this point.
        setupPushNotifications(this)
        configureUAirshipTag()

        Logger.logDebug(
            "AcmePush",
            "Application end of OnCreate UAirship.isFlying() = " + UAirship.isFlying()
        )

        registerDebugModules()
        setupBugsnag()
        //ReactNative
        SoLoader.init(this, OpenSourceMergedSoMapping)
        // Picasso allows the singleton to be set only once, and this call throws if Picasso.get()
        // was already used, so nothing earlier may touch Picasso.
        Picasso.setSingletonInstance(
            Picasso.Builder(this)
                .downloader(OkHttp3Downloader(okHttpClient))
                .build()
        )
        Picasso.get().setIndicatorsEnabled(false)
        FirebaseCrashlytics.getInstance()
        initDynatrace()
    }

    private fun initDynatrace() {
        // Sets data collection to user-behavior level and opts in to both crash reporting and
        // crash replay.
        Dynatrace.applyUserPrivacyOptions(
            UserPrivacyOptions.builder()
                .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
                .withCrashReportingOptedIn(true)
                .withCrashReplayOptedIn(true)
                .build()
        )
    }

    private fun setupBugsnag() {
        // The environment type chosen in the session store decides the release stage reported with
        // each error.
        val environmentType = sessionStore.environment.type

        // Configuration's constructor argument is the Bugsnag API key, taken here from
        // EnvironmentNames.getDefaultTitle.
        val config = Configuration(EnvironmentNames.getDefaultTitle(this))
        config.releaseStage = EnvironmentNames.environmentName(environmentType)
        Bugsnag.start(this, config)

        Logger.logDebug("BUGSNAG_DEBUG", "rnEnv:$environmentType")
    }

    private fun setupPushNotifications(application: Application) {
        if (UAirship.isFlying()) {
            // Replaces Airship's notification provider with PromoNotificationFactory, built from
            // the live Airship config options.
            val airshipConfig = UAirship.shared().airshipConfigOptions
            UAirship
                .shared()
                .pushManager
                .notificationProvider = PromoNotificationFactory(application, airshipConfig)
            // One listener object receives push, notification, push-token and channel events, so
            // it is registered with four separate calls.
            val eventListener = AirshipEventListener()
            UAirship.shared().pushManager.addPushListener(eventListener)
            UAirship.shared().pushManager.setNotificationListener(eventListener)
            UAirship.shared().pushManager.addPushTokenListener(eventListener)
            UAirship.shared().channel.addChannelListener(eventListener)
            Logger.logDebug("AcmePush", "Custom Notification Provider Set")
        } else {
            Logger.logDebug(
                "AcmePush",
                "Custom Notification Provider NOT Set due to UAirship not Flying"
            )
        }
    }

    private fun configureUAirshipTag() {
        if (UAirship.isFlying()) {
            try {
                PushTagManager.addTag(
                    "version_",
                    "909050"
                )
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.logDebug(
                    "Acme Loyalty - UALib",
                    "Attempt to add APP_VERSION TAG failed with exception"
                )
                e.printStackTrace()
            }
        }
    }

    /**
     * Only this two-argument overload is redirected. Receivers registered through it on the
     * application cannot receive broadcasts from other apps, while other overloads keep their own
     * flags.
     */
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
    }

    private fun launchSettingsClearing() {
        // Returns immediately; the clearing runs on the shared application scope and outlives this
        // call.
        applicationScope.launch {
            settingsClearer.clearSettings()
        }
    }

    private fun launchSettingsSync() {
        // Called from the Adobe registration callback, not from onCreate directly.
        applicationScope.launch {
            settingsSyncer.syncSettings()
        }
    }

    /**
     * Gathers login state, account id, tier code and whether the loaded reservation is current,
     * then passes all of them to LocationReporter in one coroutine.
     */
    private fun syncAnalyticsState() {
        applicationScope.launch {

            val isLoggedIn = authRepository.isLoggedIn()
            // This reads the "accountId" entry. A missing or null entry becomes "", and a non-String
            // value throws ClassCastException.
            val accountId = userRepository.getProfileBasicData()["accountId"] as String? ?: ""
            val tierExtendedCode =
                userRepository.getProfileBasicData()["tierExtendedCode"] as String? ?: ""
            val reservationViewState = reservationsRepository.loadReservations()
            // A null view state or a null reservation both give false. For example, a user with no
            // reservations is reported with isCurrent = false.
            val isCurrent = reservationViewState?.reservation?.isCurrent ?: false
            LocationReporter.reportLocation(
                this@TotalRewardsApp,
                isLoggedIn,
                accountId,
                tierExtendedCode,
                isCurrent
            )
        }
    }

    /**
     * Runs synchronously on the lifecycle callback's thread. Unlike syncAnalyticsState, a null,
     * empty or blank account id such as "  " skips the sync instead of becoming "".
     */
    private fun syncAnalyticsAccountId() {
        if (authRepository.isLoggedIn()) {
            val accountId = userRepository.getProfileBasicData()["accountId"] as String?
            if (!accountId.isNullOrBlank()) {
                AnalyticsTracker.syncAuthenticatedTrNumber(accountId)
            }
        }
    }

    /**
     * Called from AppLifecycleObserver.onStart each time the process returns to the foreground.
     */
    protected fun onAppForegrounded() {
        Logger.logWarning("AcmeLoyalty", "onAppForegrounded")
        this.isInBackground = false
        // getAndSet makes this block run only on the first foreground of the process. The flag is
        // never reset, so later foregrounds only clear isInBackground and register the network
        // callback again, which each background unregisters.
        if (!foregroundHandled.getAndSet(true)) {
            // Remote config fetch and the two analytics syncs run before the tracker starts, but
            // the fetch and syncAnalyticsState finish asynchronously.
            AppRemoteConfig.fetchRemoteConfig()
            syncAnalyticsAccountId()
            syncAnalyticsState()

            nearbyMarketsTracker.start()
        }
        networkMonitor.registerCallback()
    }

    protected fun onAppBackgrounded() {
        Logger.logWarning("AcmeLoyalty", "onAppBackgrounded")
        // Both calls share one try, so if unregisterCallback throws, the Gimbal adapter is not
        // stopped and the error is logged under the Gimbal tag.
        try {
            networkMonitor.unregisterCallback()
            stopGimbalAdapter()
        } catch (e: Exception) {
            Logger.logInfo("AcmeGimbalAdapter", "Failed to stop Gimbal adapter because: " + e.message)
        }
    }

    /**
     * Invoked on every process ON_PAUSE, before the ON_STOP that triggers onAppBackgrounded.
     */
    protected fun stopLocationUpdates() {
        LocationController.stopUpdates()
    }

    private fun stopGimbalAdapter() {
        // The adapter is stopped only when it reports being started; otherwise the call only logs.
        if (AirshipAdapter.shared(this).isStarted) {
            AirshipAdapter
                .shared(this)
                .stop()
            Logger.logDebug("AcmeGimbalAdapter", "Stopped Gimbal adapter")
        } else {
            Logger.logInfo(
                "AcmeGimbalAdapter",
                "Can't stop Gimbal adapter because it isn't started."
            )
        }
    }

    /**
     * Declared inner so it can call the outer instance's protected handlers. ProcessLifecycleOwner
     * sends ON_PAUSE and ON_STOP with a short delay after the last activity, so quick
     * configuration changes don't trigger them.
     */
    private inner class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            onAppForegrounded()
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            stopLocationUpdates()
        }

        override fun onStop(owner: LifecycleOwner) {
            onAppBackgrounded()
        }
    }

    companion object {
        /**
         * Only onCreate sets it. Any read before that assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: TotalRewardsApp
            private set

        /**
         * The getter is renamed on the JVM because its default name would clash with the
         * getAppContext() function below.
         */
        val appContext: Context
            @JvmName("appContextValue") get() = app

        @JvmStatic
        fun getAppContext(): Context = app

        @JvmStatic
        fun getInstance(): TotalRewardsApp = app
    }

    fun doNothing() {}

    private fun registerDebugModules() {
        // Adds one entry per ExitStateType in declaration order, skipping UNKNOWN_COMPONENT. The
        // second argument is true only for the first entry added. For example, with entries
        // UNKNOWN_COMPONENT, A, B, entry A gets true and B gets false.
        val modulesCollection: MutableList<DebugReactModule> = ArrayList()
        ExitStateType.entries.forEach { type: ExitStateType ->
            if (type != ExitStateType.UNKNOWN_COMPONENT) {
                modulesCollection.add(
                    DebugReactModule(
                        type.name,
                        modulesCollection.isEmpty(),
                        type.displayName
                    )
                )
            }
        }

        // Stores the list in the debug preferences from the session store, replacing whatever the
        // store keeps there.
        DebugRnModulesStore.saveRnModules(sessionStore.debugPreferences, modulesCollection)
    }

    private fun getLoggingMode(): LoggingMode {
        // The Adobe SDK log level is fixed at ERROR regardless of build or environment.
        return LoggingMode.ERROR
    }

    /**
     * Sets the flag that onAppForegrounded clears; nothing in this class calls it.
     */
    fun markInBackground() {
        isInBackground = true
    }
}
