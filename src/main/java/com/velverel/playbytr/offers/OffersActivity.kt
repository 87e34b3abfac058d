/*
 * Hosts the offers tab of the bottom navigation. onCreate inflates the layout, adds an
 * OffersFragment built from an optional deeplink suffix, and wires OffersViewModel2 streams to
 * navigation handlers. Selected offers open detail or coupon-list screens. Detail screens use
 * request code 890, so an accepted offer can trigger the rating dialog in onActivityResult. Launch
 * analytics depend on intent extras read in onCreate, and a market and filter summary is sent on
 * every onStop.
 */
package com.velverel.playbytr.offers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velverel.playbytr.activities.main.BottomNavActivity
import com.velverel.playbytr.activities.main.BottomNavActivity.BottomTab
import com.velverel.playbytr.location.ui.PreciseLocationPromptActivity
import com.velverel.playbytr.offers.db.entity.CouponEntity
import com.velverel.playbytr.offers.db.entity.OfferEntity
import com.velverel.playbytr.offers.viewmodels.OffersViewModel
import com.velverel.playbytr.onboarding.ui.OnboardingActivity
import app.common.maybeShowAppRatingDialog
import app.databinding.MainActivityBinding
import app.flags.SessionStore
import kotlinx.coroutines.launch
import app.livedata.observeEvent
import offers.viewmodel.OffersViewModel2
import onboarding.OnboardingState
import onboarding.toStepNumber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.session.AnalyticsTracker
import app.tracing.TraceSection
import app.util3.Logger
import app.viewmodel3.NetworkStatusViewModel

class OffersActivity: BottomNavActivity() {
    companion object {
        /**
         * The suffix is handed to OffersFragment.newInstance in onCreate, and its presence
         * suppresses deeplink-open tracking.
         */
        fun createIntentWithDeeplink(context: Context, deeplinkAppendable: String, hasDeeplink: Boolean) =
            Intent(context, OffersActivity::class.java).apply {
                putExtra("EXTRA_DEEPLINK_APPENDABLE", deeplinkAppendable)
                if (hasDeeplink) {
                    putExtra("EXTRA_FROM_DEEPLINK", true)
                }
            }

        /**
         * With no suffix extra, a launch with hasDeeplink true is tracked as a deeplink open in
         * onCreate.
         */
        fun createDeeplinkIntent(context: Context, hasDeeplink: Boolean) =
            Intent(context, OffersActivity::class.java).apply {
                if (hasDeeplink) {
                    putExtra("EXTRA_FROM_DEEPLINK", true)
                }
            }
    }

    private val networkStatusViewModel: NetworkStatusViewModel by viewModel()

    private val offersStateViewModel: OffersViewModel2 by viewModel()

    private val offersViewModel: OffersViewModel by viewModel()

    private val sessionStore: SessionStore by inject()

    private lateinit var binding: MainActivityBinding

    /**
     * Stays null when newInstance returns null, which leaves back presses to the default handling.
     */
    private var backPressHandler: OffersFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 890 is the code both detail launches use; results for other codes, such as onboarding's
        // 749, are ignored here.
        if (requestCode == 890 && resultCode == RESULT_OK && data != null) {
            val offerAccepted = data.getBooleanExtra("EXTRA_OFFER_ACCEPTED", false)
            if (offerAccepted) {
                // Launched in lifecycleScope, so the rating dialog work is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch {
                    maybeShowAppRatingDialog(this@OffersActivity, sessionStore)
                }
            }
        }
    }

    /**
     * The default handling runs when backPressHandler is null, or when the fragment's
     * onBackPressed yields null.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() { backPressHandler?.onBackPressed() ?: super.onBackPressed() }

    override fun onReselected() {  offersStateViewModel.dismissOnboarding() }

    override fun currentTab(): BottomTab = BottomTab.OFFERS_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is null unless the activity was started with createIntentWithDeeplink, and it also
        // decides whether deeplink tracking runs below.
        val deeplinkAppendable = intent?.getStringExtra("EXTRA_DEEPLINK_APPENDABLE")

        // The fragment is added only if newInstance returns one, and that same instance becomes
        // the back-press handler.
        backPressHandler = OffersFragment.newInstance(deeplinkAppendable)?.let { offersFragment ->
            addFragmentSafely(offersFragment)

            offersFragment
        }

        setupBindings()

        // The activity is the lifecycle owner, so these handlers fire only while it is active.
        offersStateViewModel.eligibilityState.observe(this, handleOnboardingState)
        observeEvent(offersStateViewModel.singleCouponOffers, this, handleOfferSelected)
        observeEvent(offersStateViewModel.acceptedCouponPairs, this, handleOfferCouponPair)
        observeEvent(offersStateViewModel.multipleCouponOffers, this, handleCouponsListRequested)
        offersStateViewModel.offerDismissals.observe(this, updateBottomBarVisibility )

        // fromBottomNav takes precedence, so a bottom-nav launch is never counted as a deeplink
        // open.
        if (intent.hasExtra("fromBottomNav")) {
            trackOffersTabOpen()
            consumeBottomNavIntent()
        } else if (intent.hasExtra("EXTRA_FROM_DEEPLINK") && deeplinkAppendable == null) {
            trackDeeplinkOpen()
        }

        // Each true value starts the precise location prompt; false does nothing.
        offersStateViewModel.onboardingEligible.observe(this, handlePreciseLocationPrompt)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so both backgrounding and opening a detail screen send the summary.
        trackMarketSelection()
    }

    /**
     * Only the second and third states relaunch onboarding, with skip true and request code 749,
     * and the state is saved after that launch. Any other state is only logged.
     */
    private val handleOnboardingState = { onboardingState: OnboardingState ->
        Logger.logDebug("Onboarding", "offers: Location Re-trigger: OnboardingState = $onboardingState")
        if (onboardingState == OnboardingState.ShowSecond || onboardingState == OnboardingState.ShowThird) {
            startActivityForResult(
                OnboardingActivity.createIntentWithSkip(
                    this,
                    onboardingState.toStepNumber(),
                    true
                ),
                749
            )

            offersStateViewModel.saveOnboardingState(onboardingState)
        }
    }

    private val handleOfferSelected = { offer: OfferEntity ->
        showCouponDetailScreen(offer)
    }

    private val handleOfferCouponPair = { (offer, coupon): Pair<OfferEntity, CouponEntity> ->
        showAcceptedChoiceCouponDetail(offer, coupon)
    }

    private val handleCouponsListRequested = {offer: OfferEntity ->
        showCouponsListScreen(offer)
    }

    /**
     * A false value removes the bottom bar from layout (GONE) rather than just hiding it.
     */
    private val updateBottomBarVisibility = { available: Boolean ->
        binding.navigationView.visibility = if (available) View.VISIBLE else View.GONE
    }

    private val handlePreciseLocationPrompt = { enabled: Boolean ->
        if (enabled) PreciseLocationPromptActivity.start(this)
    }

    private fun setupBindings() {
        binding.includedBinding.iconEnd.setOnClickListener { view ->
            // Click tracing wraps the handler
            TraceSection.enter(view)
            // The finally block keeps exit paired with enter even if enableOverride throws.
            try {
                networkStatusViewModel.enableOverride()
            } finally {
                TraceSection.exit()
            }
        }

        // Handle state and ui updates bindings
        networkStatusViewModel.networkStatus.observe(this, updateHeaderState)
    }

    /**
     * The banner text is re-read from the view model on every status change, even when the header
     * is hidden.
     */
    private val updateHeaderState = { enabled: Boolean ->
        binding.includedBinding.labelText.text = networkStatusViewModel.bannerText
        binding.includedBinding.root.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showAcceptedChoiceCouponDetail(offer: OfferEntity, coupon: CouponEntity) {
        Logger.logDebug("Offers", "showAcceptedChoiceCouponDetailFragmentScreen: offerId: ${offer.offerId}, couponId: ${coupon.couponId}")

        // Accepted choice coupons pass their coupon id and fromDeepLink false, using 890 so
        // onActivityResult sees the outcome.
        startActivityForResult(
            OfferDetailsActivity.createIntent(
                this,
                offer.offerId,
                coupon.couponId,
                fromDeepLink = false
            ),
            890,
        )
    }

    private fun showCouponDetailScreen(offer: OfferEntity) {
        Logger.logDebug("Offers", "showCouponDetailFragmentScreen: offerId: ${offer.offerId}")

        // No coupon id is passed, and the fourth argument reports whether this activity's intent
        // still holds the deeplink flag.
        startActivityForResult(
            OfferDetailsActivity.createIntent(this, offer.offerId, null, intent.hasExtra(
                "EXTRA_FROM_DEEPLINK"
            )),
            890
        )
        // Removing the flag means only the first detail opened after a deeplink launch is marked
        // as coming from it.
        intent.removeExtra("EXTRA_FROM_DEEPLINK")
    }

    private fun showCouponsListScreen(offer: OfferEntity) {
        Logger.logDebug("Offers", "showCouponsListActivity: offerId: ${offer.offerId}")
        // Started without a request code, so its result never reaches onActivityResult or the
        // rating prompt.
        startActivity(
            CouponListActivity.createIntent(
                this,
                offer.offerId,
            ),
        )
    }

    /**
     * Tracks opening the Offers tab from the bottom navigation.
     */
    private fun trackOffersTabOpen() {
        AnalyticsTracker.trackOffersScreenLaunch()
    }

    private fun trackDeeplinkOpen() {
        AnalyticsTracker.DeepLinkTracker.trackOffersScreen()
    }

    /**
     * Tracks the offers screen summary with the selected market.
     */
    private fun trackMarketSelection() {
        // The selected market is matched to uiFriendlyName ignoring case. With no markets, no
        // selection or no match, lastMarket is null and an empty market code is reported.
        val lastMarket = offersViewModel.marketsController.getMarkets()?.firstOrNull {
            it.uiFriendlyName.equals(offersViewModel.marketsController.getSelectedMarketFlow().value?.lowercase(), ignoreCase = true)
        }

        val hasFilters = offersViewModel.hasAnyFiltersOrDateRange()
        // A missing progress value is reported as scroll position 0f.
        AnalyticsTracker.OffersTracker.trackOffersScreenSummary(
            scrollPosition = offersStateViewModel.progress.value ?: 0f,
            marketCode = lastMarket?.marketCode ?: "",
            didFilter = hasFilters
        )
    }
}
