/*
 * Runs the home tab: it shows reservation and marketing cards from HomeViewModel, a header image
 * sized from the window insets, a welcome greeting, an offline banner and toolbar buttons, and it
 * handles every card callback by telling the view model and then launching a web page, a React
 * Native flow or another activity. Data flows from view-model flows and LiveData into the views,
 * and user actions flow back through the card callbacks. onCreate must inflate the binding before
 * any helper touches the views. The scroll fields and the flags pendingUrl, skipNextResume and
 * alive are shared between the callbacks and the lifecycle methods.
 */
package com.velverel.playbytr.home

import android.Manifest
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.ReservationCardContract
import app.common.AppUtils
import app.common.DialogFactory
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.activities.main.BottomNavActivity
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.dataobjects.PBTRRunTrizSettings
import com.velverel.playbytr.ekey.EKeyFlowActivity
import com.velverel.playbytr.ekey.domain.models.EKeyLaunchModel
import com.velverel.playbytr.hosts.ui.HostActivity
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.network.galmevel.model.MobileCard
import com.velverel.playbytr.partners.OurPartnersActivity
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.privinix.PriviNixActivity
import com.velverel.playbytr.web.WebLinkLauncher
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.databinding.HomeScreenBinding
import ui.dialog.DialogListenerAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.reactnative.ExitStateType
import app.livedata.observeEvent
import app.mfa.MfaManager
import com.velverel.playbytr.activities.main.HomeNavigatingActivity
import app.network2.NetworkMonitor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reactnative.launcher.ReactNativeLauncher
import app.resources2.DimenIds
import app.resources2.StringResources
import app.session.AnalyticsTracker
import app.session.SessionInfoHolder
import app.viewmodel3.NetworkStatusViewModel
import app.flags.SessionStore
import app.ui.applyWindowInsetPadding
import app.ui.setWindowInsetsListener
import app.util3.Logger
import app.util3.setTextOrHide
import com.velverel.playbytr.rewardscard.LaunchMode
import app.agecheck.HomeViewModel

/**
 * Receives card events from ReservationCardContract, which is built in initCardsAdapter with this
 * activity as its callbacks, and handles React Native back presses.
 */
class HomeActivity : BottomNavActivity(), ReservationCardContract.MarketingCardCallbacks,
    DefaultHardwareBackBtnHandler {

    /**
     * Inflated in onCreate before any other helper runs, so touching it earlier throws an
     * uninitialized-property error.
     */
    private lateinit var binding: HomeScreenBinding
    /**
     * Stays null until initCardsAdapter runs; the card collector falls back to false when it is
     * null.
     */
    private var cardsAdapter: ReservationCardContract? = null

    /**
     * Holds the booking URL while sign-in runs, so onActivityResult for request 374 can open it
     * afterwards.
     */
    private var pendingUrl: String? = null

    /**
     * Starts true so that the onResume right after onCreate does not refresh. The authentication
     * collector in onCreate calls refreshWithLock on its first value anyway; later resumes refresh
     * here.
     */
    private var skipNextResume = true

    /**
     * Scoped to this activity through Koin; other dependencies below are injected lazily on first
     * use.
     */
    private val homeViewModel by viewModel<HomeViewModel>()
    /**
     * Read only in checkPreBookingAuth, to check cache expiry and set the refreshing flag.
     */
    private val attractionsDb by inject<AttractionsRepository>()
    private val environment by inject<Environment>()
    private val appState by inject<NetworkMonitor>()
    private val securityPreferences by inject<SessionStore>()
    private val networkStatusViewModel by viewModel<NetworkStatusViewModel>()

    private val runTrizSettings by inject<PBTRRunTrizSettings>()
    private val mfaManager by inject<MfaManager>()

    companion object {
        fun createIntent(context: Context) = Intent(context, HomeActivity::class.java)
        // One flag for all instances, set in onCreate and cleared in onDestroy; only this class
        // can write it.
        var alive = false
            private set

        /** Whether a HomeActivity instance exists, as deep links check before opening home. */
        val isRunning: Boolean
            get() = alive
    }

    /**
     * Attaches the adapter and then collects homeCards only while the lifecycle is at least
     * STARTED. Each new list goes to updateCards, and a list that needsReset also scrolls to the
     * top and resizes the header image.
     */
    private fun initCardsAdapter() {
        cardsAdapter = ReservationCardContract(
            ctx = this,
            environment = environment,
            callbacks = this,
            appState = appState,
            sessionStore = securityPreferences,
            fragmentManager = supportFragmentManager,
            application = application
        )
        binding.recycler.adapter = cardsAdapter

        lifecycleScope.launch {
            homeViewModel.homeCards.flowWithLifecycle(lifecycle)
                .collectLatest { cards ->
                    binding.content.layoutTransition
                        .enableTransitionType(LayoutTransition.CHANGING)

                    // Reset check runs before updateCards, so it compares the incoming list
                    // against what the adapter held before.
                    val firstInit = cardsAdapter?.needsReset(cards) ?: run {
                        false
                    }
                    cardsAdapter?.updateCards(cards)
                    if (firstInit) {
                        scrollToTop()

                        val lp: ViewGroup.LayoutParams = binding.image.layoutParams
                        // Uses the tall header dimension when the header-card value read here is
                        // non-null, otherwise the short one, the same rule as cardsHeight.
                        lp.height = resources.getDimensionPixelSize(
                            when {
                                homeViewModel.getHeaderCard().asLiveData().value != null -> DimenIds.crimsonBackgroundTall
                                else -> DimenIds.crimsonBackgroundShort
                            })
                        binding.image.layoutParams = lp
                    }
                }
        }
    }

    /**
     * Hides the profile section and wires the messages indicator and both toolbar actions to the
     * view model.
     */
    private fun setupToolbarButtons(viewModel: HomeViewModel) {
        val toolbar = binding.toolbarButtons

        // Hide the profile section
        toolbar.setProfileSectionVisibility(View.GONE)

        // Uses the activity as lifecycle owner, so message updates stop when it is destroyed.
        toolbar.observeNewMessages(viewModel.hasMessages, this)

        // The override action triggers a full home-data refresh.
        toolbar.setOverrideAction {
            viewModel.refreshHomeData()
        }
        // Tapping messages reports onRefreshOptIn to the view model.
        toolbar.setMessagesClickedAction {
            viewModel.onRefreshOptIn()
        }
    }

    /**
     * Drives the offline banner: the end icon asks the network view model to enable its override,
     * and each status emission updates the banner text before showing or hiding it.
     */
    private fun setupListeners() {
        val banner = binding.includedBar
        banner.iconEnd.setOnClickListener {
            networkStatusViewModel.enableOverride()
        }
        networkStatusViewModel.networkStatus.observe(this) { visible ->
            banner.labelText.text = networkStatusViewModel.bannerText
            banner.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Computed on every read, so the insets listener picks up the current header-card state each
     * time insets are applied.
     */
    private val cardsHeight: Int
        get() = resources.getDimensionPixelSize(
            when {
                homeViewModel.getHeaderCard().asLiveData().value != null -> DimenIds.crimsonBackgroundTall
                else -> DimenIds.crimsonBackgroundShort
            }
        )

    /**
     * A null welcome state passes null for both greeting lines.
     */
    private fun observeWelcomeState() {
        lifecycleScope.launch {
            homeViewModel.welcomeState.flowWithLifecycle(lifecycle)
                .collectLatest { welcome ->
                    binding.txtTitle.setTextOrHide(welcome?.greetingLineOne)
                    binding.subTitle.setTextOrHide(welcome?.greetingLineTwo)
                }
        }
    }

    /**
     * Checks only whether the extras are present, not their values. fromBottomNav wins over
     * deepLinkAction, and an intent with neither counts as an app launch. onCreate calls this only
     * when there is no saved state, so recreation does not report the source again.
     */
    private fun handleLaunchSource() {
        val entrypoint = when {
            intent.hasExtra("fromBottomNav") -> AnalyticsTracker.EntryPoint.BOTTOM_NAV
            intent.hasExtra("deepLinkAction") -> AnalyticsTracker.EntryPoint.DEEP_LINK
            else -> AnalyticsTracker.EntryPoint.APP_LAUNCH
        }
        homeViewModel.selectSource(entrypoint)
        consumeBottomNavIntent()
    }

    /**
     * Tracks how far down the list the user got. Every scroll event records the offset and
     * restarts a 250 ms job, so the fraction is computed only once scrolling pauses.
     */
    private fun setupRecyclerScroll() {
        binding.recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollOffset = recyclerView.computeVerticalScrollOffset()

                    scrollJob?.cancel()
                    // Cancelling the previous job debounces: a burst of scroll events every 100 ms
                    // leaves one job that runs 250 ms after the last event.
                    scrollJob = this@HomeActivity.lifecycleScope.launch {
                        delay(250L)
                        val rangeHeight = binding.recycler.computeVerticalScrollRange()
                        // Offset 300 with range 1200 gives 0.25; a range of 0 gives 0 instead of
                        // dividing by zero.
                        val fraction = if (rangeHeight != 0) {
                            scrollOffset.toFloat() / rangeHeight
                        } else {
                            0f
                        }

                        // Fractions outside 0..1 are dropped, and scrollFraction only ever grows.
                        // For example, readings of 0.25 and then 0.1 leave it at 0.25.
                        if (fraction in 0f..1f) {
                            if (fraction > scrollFraction) {
                                scrollFraction = fraction
                            }
                        }
                    }
                }
            }
        )
        // Sizes the header image to cardsHeight plus the status-bar inset, and disables the
        // CHANGING transition on each inset pass.
        binding.recycler.setWindowInsetsListener(
            background = binding.image,
            startPadding = 0,
            onSystemBarInsets = { cardsHeight },
            onRestoreRefreshIcon = { binding.content.layoutTransition.disableTransitionType(LayoutTransition.CHANGING) }
        )
    }

    /**
     * Before opening a booking URL, offers sign-in to signed-out users. The dialog appears only
     * when the first authentication value is false and the attractions cache is not expired;
     * otherwise, and on any exception, the URL opens directly.
     */
    private fun checkPreBookingAuth(url: String) {
        lifecycleScope.launch {
            homeViewModel.clearLaunchError()
            try {
                // Takes only the current value of the authentication flow and does not keep
                // collecting.
                val isAuthenticated = homeViewModel.isAuthenticatedFlow.first()
                if (!isAuthenticated && !attractionsDb.isCacheExpiredFor()) {
                    attractionsDb.refreshing = true
                    val dialog = DialogFactory.createPreBookingDialog(this@HomeActivity)
                    dialog.setDialogListener(object : DialogListenerAdapter() {
                        // Declining opens the URL without sign-in and reports notifications as
                        // disabled.
                        override fun onNegativeClick() {
                            openWebUrl(url)
                            homeViewModel.onNotificationsEnabledChanged(false)
                        }

                        override fun onPositiveClick() {
                            // Stored before sign-in starts, because onActivityResult for request
                            // 374 reads it to resume the booking.
                            pendingUrl = url
                            // Request code 374 must match the branch in onActivityResult, or the
                            // booking URL is never opened after sign-in.
                            startActivityForResult(
                                SignInActivity.createIntent(
                                    this@HomeActivity,
                                    false,
                                    "pre_booking_auth_check",
                                ), 374
                            )
                            homeViewModel.onRefreshReservations()
                            homeViewModel.onNotificationsEnabledChanged(true)
                        }
                    })
                    dialog.show(supportFragmentManager, "homeDialogTag")
                } else {
                    openWebUrl(url)
                }
            } catch (e: Exception) {
                // Any failure in the auth check or dialog setup still opens the URL, so the tap is
                // not lost.
                openWebUrl(url)
            }
        }
    }


    /**
     * Keeps the card list below the status bar and sizes [background] behind the header to the
     * height [onSystemBarInsets] gives plus the status bar, each time the window insets change.
     */
    private fun RecyclerView.setWindowInsetsListener(
        background: View,
        startPadding: Int,
        onSystemBarInsets: () -> Int,
        onRestoreRefreshIcon: () -> Unit,
    ) {
        // With startPadding 0, a base top padding of 0 and a 63 px status bar, the list gets 63 px
        // of top padding and the background gets cardsHeight plus 63.
        setWindowInsetsListener { v, insets, padding ->
            @Suppress("DEPRECATION")
            val top = insets.systemWindowInsetTop
            v.setPadding(padding.left, startPadding + padding.top + top, padding.right, padding.bottom)
            val lp = background.layoutParams
            lp.height = onSystemBarInsets() + top
            background.layoutParams = lp
            onRestoreRefreshIcon()
        }
    }

    /**
     * A null URL does nothing.
     */
    private fun openWebUrl(url: String?) {
        if (url != null) {
            WebLinkLauncher.launchUrl(this, url)
        }
    }

    /**
     * Ignores taps while the activity is finishing. URLs whose percent-encoded text contains a
     * book path segment or query, such as %2Fbook%2F or %2Fbook%3F in any letter case, go through
     * the pre-booking auth check; all others open directly.
     */
    fun openMobileCard(mobileCard: MobileCard) {
        if (!isFinishing) {
            val url = mobileCard.webUrl
            Logger.debug("Home", "onMobileCardClick: orig url = $url")
            val shouldAddAuthentication =
                url.contains(
                    "%2Fbook%2F",
                    true
                ) || url.contains("%2Fbook%3F", true)
            if (shouldAddAuthentication) checkPreBookingAuth(url) else
                WebLinkLauncher.launchUrl(this, url)
        }
    }

    /**
     * Reselecting the home tab reloads home data and opens the hosts screen.
     */
    override fun onReselected() {
        homeViewModel.onReloadHome()
        HostActivity.start(this)
    }

    /**
     * Records analytics before opening the rewards activity.
     */
    override fun onRewardsClick() {
        AnalyticsTracker.RewardsTracker.trackRewardsClick()
        PriviNixActivity.start(this)
    }

    override fun onHelpClick() {
        AppUtils.openHelp(this)
        homeViewModel.onRefreshMarketing()
    }

    /**
     * Acts only for hotel reservations that have a property. checkingIn picks the check-in or
     * checkout React Native flow, and each branch first sends its own view-model call.
     */
    override fun onCheckInOrOut(
        reservationViewState: ReservationViewState,
        checkingIn: Boolean,
    ) {
        val reservation = reservationViewState.reservation
        if (reservation.property != null && reservation is HotelReservation) {
            if (checkingIn) {
                homeViewModel.onOpenProperty(reservation.propertyCode)
                ReactNativeLauncher().launch(
                    this,
                    ExitStateType.CHECK_IN_FLOW,
                    startedFrom = "homeScreen",
                    reservationId = reservation.id,
                    propertyCode = reservation.propertyCode,
                    confirmationNumber = reservation.confirmationCode,
                    scheduledCheckIn = reservation.scheduledCheckIn
                )
            } else {
                homeViewModel.onLoadPropertyOffers(reservation.propertyCode)
                ReactNativeLauncher().launch(
                    this,
                    ExitStateType.CHECKOUT_FLOW,
                    startedFrom = "homeScreen",
                    reservationId = reservation.id,
                    propertyCode = reservation.propertyCode,
                    confirmationNumber = reservation.confirmationCode,
                    scheduledCheckIn = reservation.scheduledCheckIn
                )
            }
        }
    }

    /**
     * Intentionally empty; binding needs no handling here.
     */
    override fun onCardBound(reservationViewState: ReservationViewState) {}
    /**
     * Non-hotel reservations are ignored; for hotel reservations the tutorial tap is tracked, then
     * the NFC key tutorial flow launches.
     */
    override fun onNfcEkeyTutorial(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            AnalyticsTracker.RewardsTracker.trackNfcTutorial()
            ReactNativeLauncher().launch(
                this,
                ExitStateType.NFC_EKEY_TUTORIAL,
                startedFrom = "homeScreen",
                reservationId = reservationViewState.reservation.id,
                propertyCode = reservationViewState.reservation.propertyCode,
                confirmationNumber = reservationViewState.reservation.confirmationCode,
                scheduledCheckIn = reservationViewState.reservation.scheduledCheckIn
            )
        }
    }

    /**
     * Runs for any reservation type; scheduledCheckIn is sent only for hotel reservations and is
     * null otherwise.
     */
    override fun onLuxUpgrade(reservationViewState: ReservationViewState) {
        homeViewModel.onSelectHotel(reservationViewState.reservation.propertyCode)
        ReactNativeLauncher().launch(
            this,
            ExitStateType.LUX_UPGRADE_FLOW,
            startedFrom = "reservationsScreen",
            reservationId = reservationViewState.reservation.id,
            propertyCode = reservationViewState.reservation.propertyCode,
            confirmationNumber = reservationViewState.reservation.confirmationCode,
            scheduledCheckIn = if (reservationViewState.reservation is HotelReservation)
                reservationViewState.reservation.scheduledCheckIn
            else
                null
        )
    }

    override fun onReservationViewed(reservationViewState: ReservationViewState) {}
    /**
     * Does nothing when no settings entry exists for the property code or that entry has no URL;
     * otherwise it reports the click with the localized title and opens the URL.
     */
    override fun onRunTrizClick(reservationViewState: ReservationViewState) {
        val propCode = reservationViewState.reservation.propertyCode
        runTrizSettings.getRunTrizPropertyGivenPropCode(propCode)?.url
            ?.let { url ->
                homeViewModel.onLaunchTestCta(
                    reservationViewState.reservation.propertyCode,
                    getString(
                        StringResources.runTrizTitle
                    ),
                )
                WebLinkLauncher.launchUrl(
                    this,
                    url
                )
            }
    }

    override fun onMobileCardClicked(mobileCard: MobileCard) {
        openMobileCard(mobileCard)
    }

    /**
     * Notifies the view model, then opens the hosts screen.
     */
    override fun onOpenHostsClick() {
        homeViewModel.onNotifyErrorMessage()
        HostActivity.start(this)
    }

    /**
     * For hotel reservations, records both the tap and the launch events before starting the BLE
     * key flow.
     */
    override fun onBleEkeyClick(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            with(AnalyticsTracker.DigitalKeyTracker) {
                trackBleEkeyTap(
                    reservationViewState.reservation.id,
                    reservationViewState.reservation.propertyCode,
                    reservationViewState.reservation.scheduledCheckIn
                )
                trackBleEkeyLaunch(
                    reservationViewState.reservation.id,
                    reservationViewState.reservation.propertyCode,
                    reservationViewState.reservation.scheduledCheckIn
                )
            }

            ReactNativeLauncher().launch(
                this,
                ExitStateType.BLE_EKEY,
                startedFrom = "homeScreen",
                reservationId = reservationViewState.reservation.id,
                propertyCode = reservationViewState.reservation.propertyCode,
                confirmationNumber = reservationViewState.reservation.confirmationCode,
                scheduledCheckIn = reservationViewState.reservation.scheduledCheckIn
            )
        }
    }

    /**
     * Only hotel reservations are handed to the view model; the resulting launch model comes back
     * through ekeyLaunchModel in onCreate and reaches onEkeyLaunch.
     */
    override fun onLaunchEkey(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            homeViewModel.launchEKey(reservationViewState.reservation)
        }
    }

    /**
     * Sends scheduledCheckIn only for hotel reservations, with null for the rest.
     */
    override fun onCheckInConfirmation(reservationViewState: ReservationViewState) {
        homeViewModel.onCheckPropertyStatus(reservationViewState.reservation.propertyCode)
        ReactNativeLauncher().launch(
            this,
            ExitStateType.CHECK_IN_CONFIRMATION,
            startedFrom = "homeScreen",
            reservationId = reservationViewState.reservation.id,
            propertyCode = reservationViewState.reservation.propertyCode,
            confirmationNumber = reservationViewState.reservation.confirmationCode,
            scheduledCheckIn = if (reservationViewState.reservation is HotelReservation)
                reservationViewState.reservation.scheduledCheckIn
            else
                null,
        )
    }

    /**
     * The folio flow is launched without a scheduledCheckIn argument.
     */
    override fun onFolioClick(reservationViewState: ReservationViewState) {
        homeViewModel.onSetCurrentProperty(reservationViewState.reservation.propertyCode)
        ReactNativeLauncher().launch(
            this,
            ExitStateType.FOLIO,
            startedFrom = "homeScreen",
            reservationId = reservationViewState.reservation.id,
            propertyCode = reservationViewState.reservation.propertyCode,
            confirmationNumber = reservationViewState.reservation.confirmationCode
        )
    }

    /**
     * Reservations that are not hotel reservations are not passed on.
     */
    override fun onModifyReservation(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            homeViewModel.modifyReservation(reservationViewState.reservation)
        }
    }

    /**
     * Records the click before opening the link.
     */
    override fun onUrlClick(url: String) {
        homeViewModel.trackUrlClick()
        openWebUrl(url)
    }

    /**
     * Only logs; no back navigation happens from here.
     */
    override fun invokeDefaultOnBackPressed() {
        Logger.debug("react_native_activity", "invokeDefaultOnBackPressed")
    }


    override fun onEkeyPromptRequested() {
        homeViewModel.triggerEkeyPrompt()
    }

    /**
     * Waits 250 ms before opening the dashboard; destroying the activity within that time cancels
     * the launch with lifecycleScope.
     */
    override fun onLaunchDashboard() {
        lifecycleScope.launch {
            delay(250L)
            startActivity(Intent(this@HomeActivity, DashboardActivity::class.java))
        }
    }

    /**
     * Jumps straight to the first item without smooth scrolling.
     */
    override fun scrollToTop() {
        val recyclerView = binding.recycler
        recyclerView.scrollBy(0, 0)
        recyclerView.scrollToPosition(0)
    }

    override fun currentTab(): BottomNavActivity.BottomTab = BottomNavActivity.BottomTab.HOME_TAB

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Opens the stored booking URL after sign-in returns; nothing happens if no URL was
            // stored.
            374 -> {
                // resume when authenticated
                pendingUrl?.let {
                    openWebUrl(it)
                }
            }
        }
    }

    /**
     * Marks the instance alive, inflates the layout and pads the footer for the bottom inset, then
     * registers all view-model observers before initCardsAdapter and the other setup helpers,
     * which need the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alive = true
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            footerLayout.applyWindowInsetPadding(
                bottom = true,
            )
        }
        // Shows the full loading panel while cards load.
        homeViewModel.cardLoadingFlag.observeEvent(this@HomeActivity) { isLoading ->
            setSplashLoadingVisible(isLoading)
        }
        homeViewModel.ekeyLaunchInProgress.observeEvent(this@HomeActivity) { inProgress ->
            setSpinnerVisible(inProgress)
        }

        // When MFA setup is requested, opens the dashboard at the MFA manager's URL, tagged with a
        // source extra.
        homeViewModel.mfaSetupRequested.observe(this) {
            val dashboardIntent = DashboardActivity.createIntent(this@HomeActivity, mfaManager.mfaUrl())
            dashboardIntent.putExtra("source", "mfaSetup")
            startActivity(dashboardIntent)
        }

        // The emitted value is treated as a URL and passed to openWebUrl.
        homeViewModel.errorMessage.observeEvent(this@HomeActivity) { url ->
            this@HomeActivity.openWebUrl(url)
        }

        // Called after the mfaSetupRequested observer above is registered.
        homeViewModel.checkMfaSetup()

        homeViewModel.signalLiveData.observeEvent(this@HomeActivity) { url ->
            WebLinkLauncher.launchUrl(this@HomeActivity, url)
        }

        // The emitted value is ignored; each event opens the partners screen.
        homeViewModel.ekeyPromptSignal.observeEvent(this@HomeActivity) { _ ->
            this@HomeActivity.onPartnersClick()
        }

        homeViewModel.launchFlag.observeEvent(this@HomeActivity) {
            onRewardsHubClick()
        }

        // Refreshes once for the first authentication value and again on each change, and only
        // while the activity is started.
        lifecycleScope.launch {
            homeViewModel.isAuthenticatedFlow.flowWithLifecycle(lifecycle).distinctUntilChanged().collectLatest { _ ->
                homeViewModel.refreshWithLock()
            }
        }

        homeViewModel.ekeyLaunchModel.observeEvent(this@HomeActivity) { launchModel ->
            onEkeyLaunch(launchModel)
        }

        initCardsAdapter()

        setupRecyclerScroll()
        setupToolbarButtons(homeViewModel)
        observeWelcomeState()
        setupListeners()

        // Launch-source reporting runs only on a fresh start, not after recreation.
        if (savedInstanceState == null) {
            handleLaunchSource()
        }
    }

    private fun setSplashLoadingVisible(visible: Boolean) {
        binding.includedPanel.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setSpinnerVisible(visible: Boolean) {
        binding.rProgressBar.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun onPartnersClick() {
        startActivity(
            OurPartnersActivity.createIntent(this)
        )
    }

    private fun onRewardsHubClick() {
        SessionInfoHolder.startRewardsHub(this)
    }

    private fun onEkeyLaunch(it: EKeyLaunchModel) {
        EKeyFlowActivity.launch(
            this@HomeActivity,
            it.eKeySetupFlowStaticData,
            it.route
        )
    }

    /**
     * Clears the flag before the superclass tears down.
     */
    override fun onDestroy() {
        alive = false
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Permissions and grantResults are parallel arrays, so the same index gives the grant for
        // each coarse-location entry; other permissions are skipped.
        permissions.forEachIndexed { index, value ->
            if (Manifest.permission.ACCESS_COARSE_LOCATION == value) {
                val granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
                homeViewModel.onFeatureEnabledChanged(granted)
            }
        }
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Every resume after the first refreshes home data.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) { // skip when app opens
            skipNextResume = false
        } else {
            homeViewModel.refreshWithLock()
        }
    }

    /**
     * Last vertical offset seen by the scroll listener.
     */
    private var scrollOffset = 0

    /**
     * Largest scroll fraction reached, from 0 to 1; it is never reset in this class.
     */
    private var scrollFraction = 0f

    /**
     * Pending debounced fraction computation; each scroll event replaces it.
     */
    private var scrollJob: Job? = null

    /**
     * Reports the deepest scroll fraction before the activity stops.
     */
    override fun onStop() {
        homeViewModel.onScrollOffsetChanged(scrollFraction)
        super.onStop()
    }

    /**
     * CLEAR_TOP with NEW_TASK starts sign-in as a fresh task entry instead of stacking it onto
     * home.
     */
    override fun onSignInRequested() {
        val intent = Intent(this, SignInActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        homeViewModel.onClearSelectedProperty()
    }

    override fun onRewardsCardClick() {
        AnalyticsTracker.RewardsTracker.trackRewardsCardClick()
        launchRewardsCard(
            LaunchMode.FromTap,
            source = "homeScreen"
        )

    }

    /**
     * Acts only for hotel reservations that have a property; it selects the property, then opens
     * web check-in or checkout depending on checkingIn.
     */
    override fun onCheckInFlow(
        reservationViewState: ReservationViewState,
        checkingIn: Boolean,
    ) {
        val reservation = reservationViewState.reservation
        if (reservation.property != null && reservation is HotelReservation) {
            homeViewModel.onSelectProperty(reservation.propertyCode)
            if (checkingIn) {
                WebLinkLauncher.launchCheckIn(
                    this,
                    reservation
                )
            } else {
                WebLinkLauncher.launchCheckOut(
                    this,
                    reservation
                )
            }
        }
    }

    override fun onHostsAction() {
        homeViewModel.onReloadUserProfile()
        HostActivity.start(this)
    }

    /**
     * A null attraction is ignored. A missing property code is sent as an empty string, and a
     * blank or missing phone skips dialing.
     */
    override fun onAttractionClick(attraction: BaseAttraction?) {
        attraction?.let { a: BaseAttraction ->
            homeViewModel.onLoadPropertyMedia(a.propCode ?: "")
            val phone: String = a.phone ?: ""
            if (phone.isNotBlank()) {
                AppUtils.dialPhoneNumber(
                    this,
                    phone
                )
            }
        }
    }

    /**
     * Only hotel reservations start the NFC key flow.
     */
    override fun onNfcEkey(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            ReactNativeLauncher().launch(
                this,
                ExitStateType.NFC_EKEY,
                startedFrom = "homeScreen",
                reservationId = reservationViewState.reservation.id,
                propertyCode = reservationViewState.reservation.propertyCode,
                confirmationNumber = reservationViewState.reservation.confirmationCode,
                scheduledCheckIn = reservationViewState.reservation.scheduledCheckIn
            )
        }
    }
}
