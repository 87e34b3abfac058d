/*
 * Shows a list of attractions filtered by type, with a toolbar button that opens a filter bottom
 * sheet, and sends a tapped attraction either to a detail screen or to a reservation screen.
 * Intent extras from the launcher set the attraction type, a one-time property code and which tap
 * flow to use. Two coroutines keep the market in sync. While the activity is resumed, the first
 * pushes the resolved current market into the list view model when its code differs. The second
 * collects the list filter state and mirrors it into the filter button, the filter view model and
 * that model's market.
 */
package com.velverel.playbytr.instantapp.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velverel.playbytr.explore.ui.list.AttractionsListFragment
import app.attractions.list.TripCategory
import app.attractions.list.StartAction
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.Market as EmpireMarket
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.opentable.ui.OpenTableReserveActivity
import databinding.ActivityExploreFilteredListBinding
import app.braralor.AttractionsViewModel as ExploreFilterViewModel
import app.explore.filter.FilterSheetDialog
import app.ui.applyWindowInsetPadding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.Logger
import app.location.CurrentMarketManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.monitoring.Trace
import app.braralor.AttractionsListFilterViewModel as AttractionListViewModel

/**
 * Filtered attraction list with a filter button in the toolbar that
 * opens [FilterSheetDialog].
 */
class ExploreFilteredListActivity : BaseActivity(false), AttractionsListFragment.ListFragmentListener {

    companion object LAUNCHER {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            marketCode: String? = null,
            preferenceId: String? = null,
            propertyCode: String? = null,
            isFromEmpire: Boolean = false
        ): Intent = Intent(context, ExploreFilteredListActivity::class.java).apply {
            // A null argument leaves its extra absent, so the reads below see a missing key rather
            // than a stored null.
            marketCode?.let { putExtra("EXPLORE_EXTRA_MARKET_CODE", it) }
            preferenceId?.let { putExtra("EXPLORE_EXTRA_PREFERENCE_ID", it) }
            propertyCode?.let { putExtra("EXPLORE_EXTRA_PROPERTY_CODE", it) }
            // This is always false here, so an activity launched through createIntent takes the
            // reservation branch in openReservation.
            putExtra("EXPLORE_EXTRA_HOTEL_ASSOCIATED_FILTER_FLOW", false)
            putExtra("EXPLORE_EXTRA_IS_FROM_EMPIRE", isFromEmpire)
        }
    }

    private lateinit var binding: ActivityExploreFilteredListBinding

    private val attractionViewModel: AttractionListViewModel by viewModel()
    private val filterViewModel: ExploreFilterViewModel by viewModel()

    private var filterSheet: FilterSheetDialog? = null

    /**
     * The extra is read and then removed, so the property code reaches only the first market
     * selection; later selections after a resume get null.
     */
    private fun consumePropertyCode(): String? =
        intent.getStringExtra("EXPLORE_EXTRA_PROPERTY_CODE").also {
            intent.removeExtra("EXPLORE_EXTRA_PROPERTY_CODE")
        }

    private fun getAttractionFilterType(): AttractionType? =
        if (intent.hasExtra("EXPLORE_EXTRA_ATTRACTION_FILTER_TYPE")) {
            // Enum valueOf throws IllegalArgumentException when the string is not an
            // AttractionType constant name. Intents built by createIntent carry no type extra, so
            // they fall back to the default in onCreate.
            intent.getStringExtra("EXPLORE_EXTRA_ATTRACTION_FILTER_TYPE")?.let { AttractionType.valueOf(it) }
        } else {
            null
        }

    private fun isHotelAssociatedFlow(): Boolean =
        intent.getBooleanExtra("EXPLORE_EXTRA_HOTEL_ASSOCIATED_FILTER_FLOW", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExploreFilteredListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resolve the attraction type to filter by, defaulting to bookable restaurants
        val attractionFilterType = getAttractionFilterType() ?: AttractionType.RESTAURANTS_BOOKABLE
        // The filter view model gets the type before the fragment is created with the same type,
        // so both start aligned.
        filterViewModel.selectType(attractionFilterType)

        // Embed the attractions list fragment
        val fragment = AttractionsListFragment.newInstance(attractionFilterType, StartAction.INSTANT_APP, this)
        addFragmentSafely(fragment)
        binding.appBarLayout.applyWindowInsetPadding(left = true)

        // Filter button → open filter bottom sheet
        binding.filterButton.setOnClickListener { view ->
            Trace.beginSection(view)
            try {
                onFilterButtonClick()
            } finally {
                Trace.endSection()
            }
        }

        // While resumed: apply the saved market if it differs from the selected one
        lifecycleScope.launch {
            // repeatOnLifecycle restarts this block each time the activity reaches RESUMED and
            // cancels it when it drops below, so the current market is resolved again on every
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val context = baseContext ?: return@repeatOnLifecycle
                val market: EmpireMarket? = CurrentMarketManager.resolveCurrentMarket(context)
                val current = attractionViewModel.filterState.value?.selectedMarket
                // Nothing happens when no market resolves or the codes match ignoring case; for
                // example, "abc" against "ABC" counts as the same market.
                if (market != null && !isSameMarketCode(current, market)) {
                    // The key check comes first so that consumePropertyCode, which also removes
                    // the extra, runs only while the code is still present.
                    val initialPropCode = if (hasPropertyCodeExtra()) consumePropertyCode() else null
                    Logger.debug("instant_app", "savedMarket triggered")
                    attractionViewModel.selectProperty(market, initialPropCode)
                }
            }
        }

        // On filter state change: update button indicator, sync filter VM, re-apply market
        lifecycleScope.launch {
            // Null states are skipped. Unlike the block above, this collection is not paused when
            // the activity stops; it ends only when lifecycleScope is cancelled.
            attractionViewModel.filterState.collect { filterState ->
                filterState ?: return@collect
                Logger.debug("instant_app", "selectedFilterStateFlow triggered")
                binding.filterButton.setFilterState(filterState)
                filterViewModel.applyFilterState(filterState)
                // Pushes the state's market into the filter view model; a null market leaves its
                // market unchanged.
                applyMarketToFilter(filterState.selectedMarket)
            }
        }
    }

    private fun hasPropertyCodeExtra(): Boolean =
        intent?.extras?.containsKey("EXPLORE_EXTRA_PROPERTY_CODE") == true

    private fun applyMarketToFilter(empireMarket: EmpireMarket?) {
        empireMarket?.let(filterViewModel::changeMarket)
    }

    /**
     * A null on either side counts as different, so a state with no selected market always
     * triggers selectProperty when a market resolves.
     */
    private fun isSameMarketCode(market1: EmpireMarket?, market2: EmpireMarket?): Boolean {
        if (market1 == null || market2 == null) {
            return false
        }
        return market1.marketCode.equals(market2.marketCode, ignoreCase = true)
    }

    /** Opens the filter bottom sheet on button click. */
    private fun onFilterButtonClick() {
        // The tab title is reset to DINING before selectTab is called with that same category and
        // its name.
        resetFilterTracking()
        trackFilterOpened()
        // Each click builds a new sheet and replaces the reference, so onDataUpdated only notifies
        // the most recently opened sheet.
        filterSheet = FilterSheetDialog.newInstance()
        filterSheet?.let { sheet ->
            sheet.show(supportFragmentManager, "FilterSheetDialog")
        }
    }

    private fun trackFilterOpened() {
        val section = TripCategory.DINING
        attractionViewModel.selectTab(section, section.name)
    }

    private fun resetFilterTracking() {
        attractionViewModel.selectedTabTitle = TripCategory.DINING.name
    }

    override fun onAttractionSelected(attraction: BaseAttraction) {
        openReservation(attraction)
    }

    override fun onRefresh() {
        // Reloads the currently selected market without a property code. If there is no filter
        // state yet, nothing happens.
        attractionViewModel.filterState.value?.let { attractionViewModel.selectProperty(it.selectedMarket, null) }
    }

    override fun onDataUpdated(attractionType: AttractionType) {
        // Notify the filter sheet that the filtration data was updated
        if (filterSheet?.isAdded == true) {
            Logger.debug("instant_app", "FilterSheetDialog filtrationDataUpdateComplete")
            filterSheet?.filtrationDataUpdateComplete()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // Up navigation is handled by the fragment manager
    override fun onSupportNavigateUp(): Boolean {
        // Always reports the up navigation as handled, even when the back stack is empty.
        supportFragmentManager.popBackStack()
        return true
    }

    private fun openReservation(attraction: BaseAttraction) {
        if (isHotelAssociatedFlow()) {
            // The selected market is read on the IO dispatcher, then the work switches to Main
            // because openAttractionDetail starts an activity.
            lifecycleScope.launch(Dispatchers.IO) {
                val market = attractionViewModel.filterState.value?.selectedMarket
                withContext(Dispatchers.Main) {
                    openAttractionDetail(attraction, market)
                }
            }
        } else {
            // For Empire attractions the attraction id is tracked as the preference id; for
            // others, preferenceId is used, and a null value becomes an empty string.
            val preferenceId = if (attraction.isFromEmpire) attraction.id else attraction.preferenceId
            Analytics.trackReservation(preferenceId.orEmpty())
            startActivityForResult(
                OpenTableReserveActivity.createIntent(this, attraction.id, attraction.isFromEmpire),
                675
            )
        }
    }

    private fun openAttractionDetail(attraction: BaseAttraction?, destination: EmpireMarket?) {
        // Both values are required. The log records which one is missing, and no screen is opened.
        if (attraction == null || destination == null) {
            Logger.error("Attractions", "showAttractionDetail: attraction found?=${attraction != null}, destination found?=${destination != null}")
            return
        }
        Intent(this, AttractionDetailActivity::class.java).apply {
            putExtra("isFromEmpire", attraction.isFromEmpire)
            putExtra("attractionId", attraction.id)
            // Passes the enum ordinal, or null when the attraction has no type.
            putExtra("attractionType", attraction.attractionType?.ordinal)
            putExtra("destinationName", destination.uiFriendlyName)
            putExtra("fullAttraction", attraction)
            // Inside apply, intent refers to this activity's own intent. The flag is forwarded
            // once and then removed, so later detail openings do not carry it.
            if (intent.hasExtra("deepLinkAction")) {
                putExtra("deepLinkAction", true)
                intent.removeExtra("deepLinkAction")
            }
            putExtra("State", StartAction.EXPLORE)
        }.also { intent ->
            startActivity(intent)
            Logger.logInfo("Attractions", "showAttractionDetail: intent extras: ${intent.extras}")
        }
    }
}
