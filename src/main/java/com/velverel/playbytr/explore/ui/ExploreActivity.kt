/*
 * Sets up the Do & See pager and its tabs, then links two view models. Filter state from
 * AttractionsListFilterViewModel is applied to ThingsToDoViewModel, and that model's attraction
 * state refills the pager. selectMarket picks the market on create and again on each refresh, and
 * hands it with the intent's property code to the filter view model. Selecting a page tells the
 * filter view model which category is in view. Attraction taps go to ThingsToDoViewModel, whose
 * live data open the detail screen or a web view; Navigator builds the intent carrying the extras
 * read here.
 */
package com.velverel.playbytr.explore.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.adapter.ExplorePagerAdapter
import app.attractions.list.StartAction
import app.attractions.list.TripCategory
import app.braralor.AttractionsListFilterViewModel
import app.braralor.ThingsToDoViewModel
import app.empire.loaders.MarketDataRepository
import app.location.CurrentMarketManager
import app.resources2.StringResources
import app.resources2.ViewIds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BottomNavActivity
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.AttractionCategory
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.explore.ui.list.AttractionsListFragment
import com.velverel.playbytr.web.VelverelWebViewActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Do & See tab. Its intent carries the tab and the place to show, as deep links give them;
 * its pages (dining, shows, one per things-to-do category) list the current market's attractions.
 */
class ExploreActivity : BottomNavActivity(), AttractionsListFragment.ListFragmentListener {

    /** Told when the filters of the Do & See pages change the market or the tabs shown. */
    interface FilterAppliedListener {
        fun onFiltersApplied(market: Market?, shownTabs: List<AttractionCategory>)
    }

    // The pages share these with the activity (sharedViewModel), as StartAction.EXPLORE picks.
    private val viewModel: ThingsToDoViewModel by viewModel()
    private val filterViewModel: AttractionsListFilterViewModel by viewModel()
    private val markets: MarketDataRepository by inject()
    private lateinit var pagerAdapter: ExplorePagerAdapter
    /**
     * True until the first attraction tap. It is not saved in the instance state, so a recreated
     * activity starts with true again.
     */
    private var firstSelection = true

    override fun currentTab(): BottomTab = BottomTab.DO_SEE_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore)
        val pager = findViewById<ViewPager2>(ViewIds.explore_pager)!!
        // The adapter must exist before observeViewModels starts, because its collectors read
        // pagerAdapter. filtersApplied is already initialised here, since property initialisers
        // run during construction, before onCreate.
        pagerAdapter = ExplorePagerAdapter.create(this, supportFragmentManager, lifecycle, this, filtersApplied, StartAction.EXPLORE)
        pager.adapter = pagerAdapter
        // attach() comes after pager.adapter is set, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter yet.
        TabLayoutMediator(findViewById<TabLayout>(ViewIds.explore_tabs)!!, pager) { tab, position ->
            tab.text = pagerAdapter.getTabTitle(position)
        }.attach()
        // The filter sheet shows the groups of the page in view (dining: price and cuisine; shows: show).
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val title = pagerAdapter.getTabTitle(position)
                // The category is picked by comparing the page title with the localised tab
                // strings. A title equal to exploreShowsTab gives SHOWS, and any other title, such
                // as a things-to-do category, gives TO_DO.
                val tab = when (title) {
                    getString(StringResources.exploreDiningTab) -> TripCategory.DINING
                    getString(StringResources.exploreShowsTab) -> TripCategory.SHOWS
                    else -> TripCategory.TO_DO
                }
                filterViewModel.selectTab(tab, title)
            }
        })
        observeViewModels()
        // loadAllMarkets suspends, so the selection runs in lifecycleScope and is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch { selectMarket() }
        consumeBottomNavIntent()
    }

    /** The intent's market, else the current one, else the first market loaded; then its filters. */
    private suspend fun selectMarket() {
        val all = markets.loadAllMarkets()
        // Codes are compared ignoring case, so an extra of "abc" matches a market code "ABC".
        val market = all.firstOrNull { it.marketCode.equals(intent.getStringExtra(EXTRA_MARKET_CODE), true) }
            ?: CurrentMarketManager.resolveCurrentMarket(this)
            ?: all.firstOrNull()
            ?: return
        // The property code is null when the intent carries none.
        filterViewModel.selectProperty(market, intent.getStringExtra(EXTRA_PROPERTY_CODE))
    }

    private fun observeViewModels() {
        lifecycleScope.launch {
            // Null filter states are skipped, so only real states reach ThingsToDoViewModel.
            filterViewModel.filterState.collect { state -> state?.let { viewModel.applyFilterState(it) } }
        }
        lifecycleScope.launch {
            viewModel.attractionsFlow.collect { state ->
                state ?: return@collect
                // When the market code matches the adapter's (ignoring case) and the adapter
                // already has pages, only the data is refreshed. A different market or an empty
                // adapter rebuilds all the tabs.
                if (pagerAdapter.market?.marketCode.equals(state.market?.marketCode, true) && pagerAdapter.itemCount > 0) {
                    pagerAdapter.updateDataOnly(TABS, state.toDos.orEmpty(), state.market)
                } else {
                    pagerAdapter.updateAllTabs(TABS, state.toDos.orEmpty(), state.market)
                }
            }
        }
        // The value is destructured as a pair, and only its first part is used.
        viewModel.destinationLiveData.observe(this) { (attraction, _) ->
            AttractionDetailActivity.startDetail(this, attraction)
        }
        viewModel.winetLiveData.observe(this) { url ->
            VelverelWebViewActivity.start(this, url)
        }
    }

    override fun onRefresh() {
        // A refresh reruns the whole market choice, reading the intent extras again.
        lifecycleScope.launch { selectMarket() }
    }

    override fun onDataUpdated(type: AttractionType) {}

    override fun onAttractionSelected(attraction: BaseAttraction) {
        // The flag is passed before it is cleared, so only the first tap of this instance sends
        // true.
        viewModel.onAttractionClicked(attraction, firstSelection)
        firstSelection = false
    }

    /** The pager tells which things-to-do pages it shows for the market; the tab lists them as they come. */
    private val filtersApplied = object : FilterAppliedListener {
        override fun onFiltersApplied(market: Market?, shownTabs: List<AttractionCategory>) {}
    }

    /**
     * Each non-null argument adds its extra, and null arguments add nothing.
     */
    object Navigator {
        fun buildIntent(
            context: Context,
            tab: TripCategory? = null,
            destinationCode: String? = null,
            id: String? = null,
            preferenceId: String? = null,
            propertyCode: String? = null,
            marketCode: String? = null,
        ): Intent = Intent(context, ExploreActivity::class.java).apply {
            // The tab is stored as the enum constant's name, not as the enum value itself.
            tab?.let { putExtra(EXTRA_TAB, it.name) }
            destinationCode?.let { putExtra(EXTRA_DESTINATION_CODE, it) }
            id?.let { putExtra(EXTRA_ID, it) }
            preferenceId?.let { putExtra(EXTRA_PREFERENCE_ID, it) }
            propertyCode?.let { putExtra(EXTRA_PROPERTY_CODE, it) }
            marketCode?.let { putExtra(EXTRA_MARKET_CODE, it) }
        }
    }

    companion object {
        /**
         * In this class, selectMarket reads only EXTRA_MARKET_CODE and EXTRA_PROPERTY_CODE back.
         */
        const val EXTRA_TAB = "exploreTab"
        const val EXTRA_DESTINATION_CODE = "destinationCode"
        const val EXTRA_ID = "id"
        const val EXTRA_PREFERENCE_ID = "preferenceId"
        const val EXTRA_PROPERTY_CODE = "propertyCode"
        const val EXTRA_MARKET_CODE = "marketCode"

        /** The pages the tab shows, in ExplorePagerAdapter's order. */
        private val TABS = listOf(TripCategory.DINING, TripCategory.SHOWS, TripCategory.TO_DO)

        val navigator = Navigator

        /**
         * Builds an intent with no extras, so selectMarket falls back to the current market.
         */
        fun buildIntent(context: Context): Intent = Navigator.buildIntent(context)
    }
}
