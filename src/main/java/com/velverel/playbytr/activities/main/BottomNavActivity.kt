/*
 * Shares bottom-navigation behaviour across tab screens. After the subclass has built its layout,
 * it finds the navigation view and wires it up: selecting a tab starts that tab's activity, and
 * reselecting the current tab calls an overridable hook. Each launch moves an existing instance of
 * the target activity to the front without animation and tags its intent with a boolean extra,
 * which consumeBottomNavIntent can later remove. onResume re-syncs the highlighted item with
 * currentTab so the bar matches the visible screen.
 */
package com.velverel.playbytr.activities.main

import com.urbanairship.automation.InAppAutomation
import app.session.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.explore.ui.ExploreActivity
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.offers.OffersActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import app.resources2.ViewIds
import app.util3.Logger
import app.ui.ViewUtils

/**
 * Abstract base activity for screens that share the bottom navigation bar.
 *
 * - Subclasses report their own tab through [currentTab].
 * - Selecting another tab starts that tab's activity; reselecting the current tab calls [onReselected].
 */
abstract class BottomNavActivity : BaseActivity(false) {

    /**
     * Stays null until onPostCreate, and stays null if the layout lacks the bottom navigation
     * view; every later use goes through a safe call.
     */
    private var bottomNav: BottomNavigationView? = null

    /**
     * Each tab holds the menu item id used both to decode a selection and to set the highlighted
     * item in onResume.
     */
    enum class BottomTab(@param:IdRes val labelRes: Int) {
        HOME_TAB(ViewIds.homeTab),
        STAY_TAB(ViewIds.stayTab),
        REWARDS_TAB(ViewIds.rewardsTab),
        DO_SEE_TAB(ViewIds.doSeeTab),
        OFFERS_TAB(ViewIds.offersTab);

        companion object TabLookup {
            /**
             * Any unknown id maps to HOME_TAB, so a stray selection opens home unless this screen
             * already is home.
             */
            fun fromResId(
                @IdRes itemId: Int,
            ): BottomTab =
                when (itemId) {
                    ViewIds.homeTab -> HOME_TAB
                    ViewIds.stayTab -> STAY_TAB
                    ViewIds.doSeeTab -> DO_SEE_TAB
                    ViewIds.offersTab -> OFFERS_TAB
                    ViewIds.rewardsTab -> REWARDS_TAB
                    else -> HOME_TAB // Fallback
                }
        }
    }

    /**
     * Compared against each selection so a screen never relaunches itself, and used by onResume to
     * choose the highlighted item.
     */
    abstract fun currentTab(): BottomTab

    private fun navigateToTab(tab: BottomTab) {
        when (tab) {
            BottomTab.HOME_TAB -> openHomeTab()
            BottomTab.STAY_TAB -> openStayTab()
            BottomTab.REWARDS_TAB -> openRewardsTab()
            BottomTab.DO_SEE_TAB -> openExploreTab()
            BottomTab.OFFERS_TAB -> openOffersTab()
        }
    }

    /**
     * The started activity keeps this extra in its intent until consumeBottomNavIntent strips it.
     */
    private fun markFromBottomNav(intent: Intent): Intent = intent.putExtra(FROM_BOTTOM_NAV, true)

    // Reuses the top instance (singleTop) or brings an existing one to the front, always without animation.
    private fun addFlagsToIntent(
        intent: Intent,
        singleTop: Boolean = false,
    ): Intent {
        // Every tab launch in this class uses the default, so an existing activity for the tab is
        // brought forward instead of a new copy being stacked.
        val topTaskFlags = if (singleTop) Intent.FLAG_ACTIVITY_SINGLE_TOP else Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        return intent.addFlags(topTaskFlags or Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }

    protected fun openHomeTab() {
        val intent =
            markFromBottomNav(addFlagsToIntent(HomeActivity.createIntent(this)))
        startActivity(intent)
    }

    private fun onTabSelected(item: MenuItem): Boolean {
        // Runs in the activity's lifecycle scope, so the work is cancelled along with the
        // activity.
        lifecycleScope.launch {
            val selected = BottomTab.fromResId(item.itemId)
            val current = currentTab()

            // Selecting the tab this screen represents starts nothing.
            if (current == selected) return@launch

            navigateToTab(selected)
        }
        // Returning true lets the view mark the item as selected, even when no navigation follows.
        return true
    }

    /**
     * Does nothing by default; subclasses override it, for example to react to a tap on their own
     * tab.
     */
    protected open fun onReselected() {}

    protected fun openStayTab() {
        val intent =
            markFromBottomNav(addFlagsToIntent(StayActivity.createIntent(this)))
        startActivity(intent)
    }

    protected fun openRewardsTab() {
        val intent =
            markFromBottomNav(addFlagsToIntent(DashboardActivity.createIntent(this)))
        startActivity(intent)
        // This analytics event is sent only for the rewards tab, right after the start request.
        AnalyticsTracker.trackVelverelRewardsLaunch()
    }

    protected fun openExploreTab() {
        val intent =
            markFromBottomNav(addFlagsToIntent(ExploreActivity.buildIntent(this)))
        startActivity(intent)
    }

    protected fun openOffersTab() {
        val intent =
            markFromBottomNav(addFlagsToIntent(OffersActivity.createDeeplinkIntent(this, false)))
        startActivity(intent)
    }

    protected fun setNavEnabled(enabled: Boolean) {
        // May receive null if called before onPostCreate has looked up the view.
        ViewUtils.setViewEnabled(enabled, bottomNav)
    }

    /**
     * Removes the fromBottomNav extra from this activity's intent.
     */
    protected fun consumeBottomNavIntent() {
        val intent = intent
        // An intent without extras is left as is; otherwise only the bottom-nav flag is removed
        // and the other extras stay.
        if (intent?.extras != null) {
            intent.removeExtra(FROM_BOTTOM_NAV)
        }
        setIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disable window animations for all bottomNav screens
        window.attributes.windowAnimations = 0
    }

    // No transition when BottomNavActivity is reused with a new intent
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Zero for both enter and exit suppresses the transition on reuse.
        overridePendingTransition(0, 0)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Looked up here rather than in onCreate, so subclasses can set their content view in
        // their own onCreate first.
        bottomNav = findViewById(ViewIds.bottomNavigation)
        bottomNav?.apply {
            setOnItemReselectedListener { onReselected() }
            setOnItemSelectedListener { item -> onTabSelected(item) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking first avoids a redundant set; setting selectedItemId reaches onTabSelected,
        // which then matches currentTab and does nothing.
        bottomNav?.let { nav ->
            if (nav.selectedItemId != currentTab().labelRes) {
                nav.selectedItemId = currentTab().labelRes
            }
        }
        // Logs on every resume whether in-app automation is currently paused.
        Logger.logDebug("airship paused", "Paused = ${InAppAutomation.shared().isPaused} ")
    }

    companion object {
        private const val FROM_BOTTOM_NAV = "fromBottomNav"
    }
}
