/*
 * Hosts the Stay section of the bottom navigation as a tabbed pager, choosing the starting page
 * from intent extras and routing view-model events to screens, web links and analytics. Callers
 * build the launch intent through the companion object. onCreate reads those extras before it
 * picks the Book a Room market and the first page. Several extras are removed once read, so they
 * take effect only once. LiveData events from StayActivityViewModel open URLs, attraction details
 * and the booking flow, a collected screen-state flow drives launch analytics, and the pager's
 * fragments call back through the listener overrides, which forward to the view model.
 */
package com.velverel.playbytr.explore.stay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.StayPagerAdapter
import app.attractions.list.BraraLorListFragment
import app.attractions.list.MyReservationsListFragment
import app.braralor.BookRoomViewModel
import app.common.buildRewardsCard
import app.databinding.MainActivityBinding2
import app.livedata.observeEvent
import app.navigation.DeepLinkAction
import app.resources2.StringResources
import app.session.AnalyticsTracker
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import com.velverel.playbytr.activities.main.BottomNavActivity
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.explore.viewmodel.StayActivityViewModel
import com.velverel.playbytr.location.ui.PreciseLocationPromptActivity
import com.velverel.playbytr.web.WebLinkLauncher
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.dialog.DialogListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class StayActivity : BottomNavActivity(), DefaultHardwareBackBtnHandler, BraraLorListFragment.Listener {
    private lateinit var  binding: MainActivityBinding2
    private val viewModel: StayActivityViewModel by viewModel()
    private val bookRoomViewModel: BookRoomViewModel by viewModel()
    private val attractionsDb by inject<AttractionsRepository>()

    /**
     * Created in onCreate and read by setupTabs and the tab-title callback, hence nullable.
     */
    private var pagerAdapter : StayPagerAdapter? = null
    /**
     * Starting page parsed from the launch extras; set back to UNKNOWN once onCreate has applied
     * it.
     */
    private var initialTab = DEFAULT_TAB
    /**
     * Lets the prGold event switch to page 1 at most once per activity instance.
     */
    private var shouldSelectTab = true
    private var fromDeepLink = false
    private var marketPickerCode: String? = null
    /**
     * Property code held while the sign-in screen is open, then replayed in onActivityResult.
     */
    private var pendingPropertyCode: String? = null

    override fun currentTab(): BottomTab {
        return BottomTab.STAY_TAB
    }

    override fun invokeDefaultOnBackPressed() {
        // Intentionally a no-op.
    }

    companion object {
        /**
         * The tab is stored by ordinal, so reordering StayTab changes what an existing value
         * means; parseTab maps any ordinal it doesn't recognise to UNKNOWN.
         */
        fun createIntent(
            context: Context,
            initialStayTab: StayTab = StayTab.UNKNOWN,
            fromDeepLink: Boolean = false,
            marketPickerCode: String? = null,
            source: String? = null,
            isFromCheckInOut: Boolean = false,
            propertyCode: String? = null,
            deepLinkActions: DeepLinkAction = DeepLinkAction.NA,
        ): Intent {
            val bundle = Bundle()
            bundle.putInt(INITIAL_STAY_TAB_EXTRA, initialStayTab.ordinal)
            bundle.putBoolean(FROM_DEEP_LINK_EXTRA, fromDeepLink)
            bundle.putString(MARKET_PICKER_CODE_EXTRA, marketPickerCode)
            // Literal key shared with getSourceTag, which reads and then removes it.
            bundle.putString("source", source)
            bundle.putBoolean("check_in_out_extra", isFromCheckInOut)
            bundle.putString("property_code_extra", propertyCode)
            bundle.putSerializable("deepLinkAction", deepLinkActions)
            return Intent(context, StayActivity::class.java).putExtras(bundle)
        }

        fun startStay(
            context: Context,
            initialStayTab: StayTab = StayTab.UNKNOWN,
            fromDeepLink: Boolean = false,
            marketPickerCode: String? = null,
            selectedPropCode: String? = null,
            source: String? = null,
            isFromCheckInOut: Boolean = false,
            propertyCode: String? = null,
            deepLinkActions: DeepLinkAction = DeepLinkAction.NA,
        ) {
            context.startActivity(
                createIntent(
                    context = context,
                    initialStayTab = initialStayTab,
                    fromDeepLink = fromDeepLink,
                    marketPickerCode = marketPickerCode,
                    source = source,
                    isFromCheckInOut = isFromCheckInOut,
                    propertyCode = propertyCode,
                    deepLinkActions = deepLinkActions,
                ),
            )
        }

        private val DEFAULT_TAB = StayTab.UNKNOWN
        private const val INITIAL_STAY_TAB_EXTRA = "initial_stay_tab_extra"
        private const val FROM_DEEP_LINK_EXTRA = "from_deep_link_extra"
        private const val MARKET_PICKER_CODE_EXTRA = "market_picker_code_extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Force the lazy view model to initialize before the views are wired up.
        viewModel

        binding.appBar.applyWindowInsetPadding(top = true)
        binding.title.setText(getString(StringResources.stayTitle))

        binding.toolbarButtons.apply {
            val vm = viewModel
            setProfileSectionVisibility(View.GONE)
            observeNewMessages(vm.prGoldLD, this@StayActivity)
            setDefaultAction { vm.trackBottomNavStay() }
            setMessagesClickedAction { vm.trackStayViewMessagePage() }
        }

        // Must run before the market and page choices below, which read the fields it fills.
        readIntentExtras()
        // The Book a Room page's market: a deep link's market, else the saved one.
        marketPickerCode?.let { bookRoomViewModel.updateDeeplinkMarket(this, it) }
            ?: bookRoomViewModel.loadSelectedCity(this)

        pagerAdapter = createPagerAdapter()
        binding.pager.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab taps or selectTab.
        binding.pager.isUserInputEnabled = false
        setupTabs()

        observeEvent(viewModel.changedPropCodeLD, this) { code ->
            WebLinkLauncher.launchGuestUrl(this, code)
        }
        viewModel.dateChangedFlow.observe(this) {
            if (it) {
                PreciseLocationPromptActivity.start(this)
            }
        }
        // The event carries a pair; showAttractionDetail ignores it unless both parts are present.
        observeEvent(viewModel.attractionMapLD, this) { (attraction, destination) ->
            showAttractionDetail(attraction, destination)
        }
        observeEvent(viewModel.openUrlSingleLD, this) { url ->
            url?.let { WebLinkLauncher.launchUrl(this, it) }
        }
        observeEvent(viewModel.propCodeLD, this) { propCode ->
            handleBookAttraction(propCode)
        }
        // Example: the first true event shows page 1 and clears shouldSelectTab, so later true
        // events leave the current page alone.
        observeEvent(viewModel.prGold, this) {
            if (it && shouldSelectTab) {
                selectTab(1)
                shouldSelectTab = false
            }
        }

        Logger.logDebug("stay_activity_tag", "initialTabSelectedExtra:" +initialTab.name)
        // Example: ordinal 1 selects page 1 and loads upcoming bookings, ordinal 0 selects page 0
        // without loading, and any other value loads bookings on the default page.
        when(initialTab) {
            StayTab.BOOK_A_ROOM -> selectTab(0)
            StayTab.MY_RESERVATION -> {
                selectTab(1)
                viewModel.loadUpcomingBookingFlow()
            }
            StayTab.UNKNOWN -> {
                viewModel.loadUpcomingBookingFlow()
            }
        }

        // Clearing both the field and the extra keeps a later read of this intent from reapplying
        // the starting page.
        initialTab = StayTab.UNKNOWN
        clearIntentExtra(INITIAL_STAY_TAB_EXTRA)

        // Collection is suspended while the activity is below STARTED and resumes when it returns.
        lifecycleScope.launchWhenStarted {
            viewModel.stayScreenFlow.collect { state ->
                val bookTableScreenState = state.braraLorScreenState
                val destination = bookTableScreenState?.market
                val upcomingReservations = state.reservationScreenState?.upcomingReservations
                val pastReservations = state.reservationScreenState?.pastReservations

                val hasUpcomingReservations = !upcomingReservations.isNullOrEmpty()
                val hasPastReservations = pastReservations?.isNotEmpty() ?: false

                // A pending book-a-table deep link is tracked first, and its flag is cleared so
                // the same state object is not tracked twice.
                if (bookTableScreenState != null && destination != null && bookTableScreenState.isBookATableDeepLink) {
                    bookTableScreenState.isBookATableDeepLink = false
                    val source = getSourceTag()
                    val code = destination.marketCode
                    if (code != null) {
                        AnalyticsTracker.trackStayScreenLaunch(code, source)
                    }
                } else if (destination != null && upcomingReservations != null && pastReservations != null) {
                    val source = getSourceTag()
                    if (hasUpcomingReservations) {
                        AnalyticsTracker.trackReservationsLaunch(hasUpcomingReservations, hasPastReservations, source)
                    } else {
                        val code = destination.marketCode
                        if (code != null) {
                            AnalyticsTracker.trackStayScreenLaunch(code, source)
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Merges the new extras into the current intent, so later getSourceTag calls see them; the
        // tab and market fields are not read again here.
        getIntent().putExtras(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reloads messages on every resume, including when returning from sign-in.
        viewModel.loadMessages()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("stay_activity_tag", "onActivityResult requestCode:$requestCode, resultCode:$resultCode")
        // 104 is the request code used when handleBookAttraction starts sign-in; the pending code
        // is opened whatever resultCode is.
        if(requestCode == 104) {
            pendingPropertyCode?.let { viewModel.openWebLink(it) }
        }
    }

    /**
     * Removes the key only when the intent has extras, then reassigns the same intent object.
     */
    fun clearIntentExtra(intentExtra: String) {
        this.intent?.let {
            if(it.extras != null) {
                it.removeExtra(intentExtra)
            }
        }
        setIntent(this.intent)
    }

    /**
     * Precedence: fromBottomNav wins, then a non-blank source, then the default. Each matching
     * extra is removed, so a tag is reported only once. Example: source "push" returns "push" the
     * first time and "stayScreen" after that.
     */
    private fun getSourceTag(): String {
        val default = "stayScreen"
        if (intent.hasExtra("fromBottomNav")) {
            intent.removeExtra("fromBottomNav")
            return "bottomNavigation"
        }
        if (intent.hasExtra("source")) {
            val source = intent.getStringExtra("source") ?: default
            // A null value has already become the default; a blank value leaves the extra in place
            // and returns the default.
            if (!source.isNullOrBlank()) {
                intent.removeExtra("source")
                return source
            }
        }
        return default
    }

    private fun readIntentExtras() {
        val intIndex = intent.getIntExtra(INITIAL_STAY_TAB_EXTRA, StayTab.UNKNOWN.ordinal)
        initialTab = parseTab(intIndex)
        fromDeepLink = intent.getBooleanExtra(FROM_DEEP_LINK_EXTRA, false)
        marketPickerCode = intent.getStringExtra(MARKET_PICKER_CODE_EXTRA)
    }

    /**
     * Compares by ordinal, so 0 gives BOOK_A_ROOM, 1 gives MY_RESERVATION, and any other value,
     * such as 7, gives UNKNOWN.
     */
    private fun parseTab(index: Int): StayTab {
        return when {
            index == StayTab.MY_RESERVATION.ordinal -> StayTab.MY_RESERVATION
            index == StayTab.BOOK_A_ROOM.ordinal -> StayTab.BOOK_A_ROOM
            else -> StayTab.UNKNOWN
        }
    }

    /**
     * The activity itself serves as the book-a-room fragment listener.
     */
    private fun createPagerAdapter(): StayPagerAdapter {
        return StayPagerAdapter.create(
            context = baseContext,
            fm = supportFragmentManager,
            lifeCycle = lifecycle,
            braraLorFragmentListener = this,
            myReservationsListListener = reservationsListener,
        )
    }

    private fun setupTabs() {
        pagerAdapter?.addAllTabs()

        // autoRefresh is true, so the tabs are rebuilt and retitled whenever the adapter reports
        // changes.
        TabLayoutMediator(binding.tabs, binding.pager, true) { tab, position ->
            tab.text = pagerAdapter?.getTabTitle(position)
        }.attach()

        // Notifying after attach makes the mediator rebuild the tabs with the titles of the pages
        // added above.
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun selectTab(index: Int) {
        // Any exception from the pager is logged and swallowed, so a failed page switch does not
        // end the activity.
        try {
            binding.pager.setCurrentItem(index)
        } catch (e: Exception) {
            Logger.logDebug("EXPLORE_PAGER", "select Tab exception:$e")
        }
    }

    /**
     * initialLoad is passed on as isBraraLorFlow.
     */
    override fun onMarketUpdated(destination: Market?, initialLoad: Boolean) {
        Logger.logDebug("stay_activity_tag", "bookATableScreenLoaded")
        viewModel.emitBraraLorState(
            market = destination,
            isBraraLorFlow = initialLoad
        )
    }

    override fun onMarketSelected(destination: Market?) {
        Logger.logDebug("stay_activity_tag", "bookATableScreenResumed")
        // Reads the market from destinationLD and ignores the destination argument.
        val code = viewModel.destinationLD.value?.marketCode ?: ""
        AnalyticsTracker.trackStayScreenLaunch(code, getSourceTag())
    }

    /**
     * The fragment's authentication flag is passed on as isBook.
     */
    override fun onAttractionSelected(attraction: BaseAttraction, isAuthenticated: Boolean) {
        viewModel.onAttractionClicked(
            attraction = attraction,
            isBook = isAuthenticated,
        )
    }

    override fun onMarketCodeChosen(propertyCode: String) {
        viewModel.onPropCodeChanged(propertyCode)
    }

    /**
     * An empty listener set up at construction, so it already exists when onCreate hands it to the
     * adapter.
     */
    private val reservationsListener = object : MyReservationsListFragment.Listener {}

    private fun showAttractionDetail(
        attraction: BaseAttraction?,
        destination: Market?,
    ) {
        // Incomplete events are logged and dropped, so no detail screen opens.
        if (attraction == null || destination == null) {
            Logger.logInfo(
                "Attractions",
                "showAttractionDetail: attraction found?=${attraction != null}, destination found?=${destination != null}",
            )
            return
        }
        Logger.logWarning("Attractions", "showAttractionDetail: ${attraction.name}")
        AttractionDetailActivity.startDetail(this, attraction)
    }

    private fun handleBookAttraction(propCode: String) {
        // A null value counts as not authenticated.
        val isAuthenticated = viewModel.authenticatedLD.value == true
        // Signed-out users get the rewards dialog only while the repository's refreshing flag is
        // false. The flag is set here and not reset in this class, so later taps go straight to
        // the web link.
        if(!isAuthenticated && !attractionsDb.refreshing) {
            attractionsDb.refreshing = true
            val dialog = buildRewardsCard(this)
            dialog.setDialogListener(object : DialogListener {
                // Continuing without signing in still counts the click and opens the link.
                override fun onPositive() {
                    viewModel.clickAttractionCount()
                    viewModel.openWebLink(propCode)
                    // Tracking runs on the IO dispatcher, off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        AnalyticsTracker.PreBookingTracker.trackPreBookingAuthAlert(false)
                    }
                }

                // The code is saved before sign-in starts so that onActivityResult can open it
                // afterwards.
                override fun onNegative() {
                    pendingPropertyCode = propCode
                    startActivityForResult(
                        SignInActivity.createIntent(
                            context = this@StayActivity,
                            deeplink = false,
                            launchSource = "pre_booking_auth_check",
                        ),
                        104)

                    lifecycleScope.launch(Dispatchers.IO) {
                        AnalyticsTracker.PreBookingTracker.trackLoginFromPreBooking()
                        AnalyticsTracker.PreBookingTracker.trackPreBookingAuthAlert(true)
                    }
                }
            })
            dialog.show(supportFragmentManager, "stayAttractionListDialogTag")
        } else {
            viewModel.clickAttractionCount()
            viewModel.openWebLink(propCode)
        }
    }

    /**
     * Ordinals are what createIntent stores: BOOK_A_ROOM 0, MY_RESERVATION 1, UNKNOWN 2.
     */
    enum class StayTab {
        BOOK_A_ROOM,
        MY_RESERVATION,
        UNKNOWN,
    }
}
