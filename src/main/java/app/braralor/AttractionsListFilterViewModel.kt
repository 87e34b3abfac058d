/*
 * Loads, holds and adjusts the filter selections for a market's attractions list, along with the
 * currently selected tab. selectProperty starts a load that runs four loaders at once on the IO
 * dispatcher, turns their results into property, price, cuisine and show filter lists through
 * FilterHelper, and can preselect one property before publishing to filterState. A tab change
 * whose title differs reruns applyTierFilters when non-property filters are active: property
 * filters are kept, the other lists are reset and filterTier becomes SECONDARY. The update and
 * tier methods return without effect until a first load has set filterState, and every publish
 * happens in a launched coroutine, so filterState changes after the caller returns.
 */
package app.braralor

import androidx.lifecycle.viewModelScope
import app.attractions.list.TripCategory
import app.base.BaseViewModel2
import app.empire.loaders.PropertyRestaurantsLoader
import app.empire.loaders.RestaurantsForMarketLoader
import app.empire.loaders.ShowsForMarketLoader
import app.empire.loaders.ThingsToDoForMarketLoader
import app.explore.filter.FilterHelper
import app.util3.Logger
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.FilterTierEnum
import com.velverel.playbytr.explore.model.PropertyFilterItem
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.ShowFilterItem
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.explore.model.SelectedFilterState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AttractionsListFilterViewModel(
    private val getPropsUiModelsForMarketUseCase: PropertyRestaurantsLoader,
    private val getMarketRestUiModelFromPropsUseCase: RestaurantsForMarketLoader,
    private val getMarketShowUiModelFromPropsUseCase: ShowsForMarketLoader,
    private val getMarketThingsToDoFromPropsUseCase: ThingsToDoForMarketLoader
) : BaseViewModel2() {

    private val ioDispatcher = Dispatchers.IO
    /**
     * Stays null until the first load succeeds, and the update methods below treat null as
     * "nothing to update".
     */
    val filterState = MutableStateFlow<SelectedFilterState?>(null)
    /**
     * Starts at UNKNOWN until selectTab emits a real tab.
     */
    private val selectedTabFlow = MutableStateFlow(TripCategory.UNKNOWN)
    val selectedTab: TripCategory
        get() = selectedTabFlow.value

    /**
     * Within this class only applyTierFilters writes it, always to SECONDARY; other code may set
     * it because it is public.
     */
    var filterTier: FilterTierEnum = FilterTierEnum.NONE

    fun selectTab(newSelectedTab: TripCategory, tabTitle: String) {
        // The title is handled before the tab is emitted, but any filter state it produces is
        // published from its own launched coroutine, so that state may arrive after the new tab
        // value.
        viewModelScope.launch {
            onTabTitleChanged(tabTitle)
            selectedTabFlow.emit(newSelectedTab)
        }
    }

    // Backing value, so that clearing the title does not log
    private var selectedTabTitleValue: String = ""

    /**
     * Every assignment through this setter is logged.
     */
    var selectedTabTitle: String
        get() = selectedTabTitleValue
        set(title) {
            Logger.logDebug("filter_debug", "selected tab title:" + title)
            selectedTabTitleValue = title
        }

    /**
     * Last title seen by onTabTitleChanged; starting empty means the first non-empty title always
     * counts as a change.
     */
    private var tabTitle: String = ""

    /**
     * Writes the backing field directly so the setter's log line is skipped.
     */
    fun clearSelectedTabTitle() {
        selectedTabTitleValue = ""
    }

    /**
     * The four async loads run concurrently and are awaited in order; if any of them throws,
     * withContext fails and block is never called. A null marketCode is passed as an empty string,
     * nulls are removed from the property list, and block runs on the IO dispatcher.
     */
    private suspend fun fetchFilterSources(market: Market, block: (List<PropertyUiModel>, List<RestaurantUiModel>, List<ShowUiModel>, List<ThingToDoUiModel>) -> Unit) = withContext(ioDispatcher) {
        val propCoroutine = async { getPropsUiModelsForMarketUseCase.fetchPropertyRestaurants(market.marketCode ?: "") }
        val restCoroutine = async { getMarketRestUiModelFromPropsUseCase.getRestaurantsForMarket(market) }
        val showCoroutine = async { getMarketShowUiModelFromPropsUseCase.getShowsForMarket(market) }
        val todoCoroutine = async { getMarketThingsToDoFromPropsUseCase.getThingsToDoForMarket(market) }

        val properties = propCoroutine.await()
        val restaurants = restCoroutine.await()
        val shows = showCoroutine.await()
        val todos = todoCoroutine.await()
        block(properties.filterNotNull(), restaurants, shows, todos)
    }

    private fun loadFilterState(market: Market, propCode: String?) {
        // A failed load is only logged, so filterState keeps its previous value, which may still
        // be null.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Logger.logDebug("AttractionsListFilterViewModel", "filter load failed:" + e) }) {

            fetchFilterSources(market) { properties, restaurants, shows, todos ->

                val propFilters = FilterHelper.buildPropertyFilterItems(market, properties, restaurants, shows, todos)
                val priceFilters = FilterHelper.defaultPriceFilters()
                val cuisineFilters = FilterHelper.buildCuisineFilterItems(restaurants)
                val showFilters = FilterHelper.buildShowFilterItems(shows)

                // If a specific propCode is provided
                var hasSelectedProp = false
                // A null propCode leaves the selections exactly as FilterHelper built them;
                // matching ignores case, and every matching item is selected.
                if (propCode != null) {
                    propFilters.forEach {
                        if (it.propCode.equals(propCode, ignoreCase = true)) {
                            it.isSelected = true
                            hasSelectedProp = true
                        }
                    }
                }

                // Defaults are cleared only when some property matched, so a propCode of "abc"
                // selects an item coded "ABC" and unselects the default items, while a code with
                // no match leaves the defaults selected.
                if (hasSelectedProp) {
                    propFilters.filter { it.isDefaultItem }.forEach {
                        it.isSelected = false
                    }
                }

                val newState = SelectedFilterState(market, propFilters, priceFilters, cuisineFilters, showFilters)
                emitFilterState(newState)
            }
        }
    }

    fun selectProperty(market: Market, propCode: String?) {
        loadFilterState(market, propCode)
    }

    fun applyTierFilters() {
        // Does nothing before the first successful load.
        val currentState = filterState.value ?: return

        val prop = FilterHelper.clonePropertyFilters(currentState.propertiesFilterItems)
        val price = FilterHelper.clonePriceFilters(currentState.priceLevelFilterItems)
        val cuisine = FilterHelper.cloneCuisineFilters(currentState.cuisineTypeFilterItems)
        val show = FilterHelper.cloneShowFilters(currentState.showFilterItems)

        // Property filters keep their selections; only price, cuisine and show return to their
        // defaults.
        FilterHelper.resetToDefaults(price)
        FilterHelper.resetToDefaults(cuisine)
        FilterHelper.resetToDefaults(show)
        filterTier = FilterTierEnum.SECONDARY

        updateFilterLists(prop, cuisine, price, show)
    }

    fun onTabTitleChanged(tabTitle: String) {
        Logger.logDebug("AttractionsListFilterViewModel", "tabTitle:" + tabTitle)
        // A title that differs only in case is not a change, so going from "Shows" to "SHOWS" does
        // nothing.
        if (!tabTitle.equals(this.tabTitle, ignoreCase = true)) {
            this.tabTitle = tabTitle

            val currentState = filterState.value?.copy()

            // The tier reset runs only when FilterHelper reports an active non-property filter.
            if (currentState != null && FilterHelper.hasActiveNonPropertyFilters(currentState)) {
                applyTierFilters()
            }
        }
    }

    fun updateFilters(
        market: Market,
        propFilters: List<PropertyFilterItem>,
        cuisineFilters: List<CuisineFilterItem>,
        priceFilters: List<PriceFilterItem>,
        showFilters: List<ShowFilterItem>
    ) {
        // Unlike updateFilterLists, this also replaces the selected market.
        val currentState = filterState.value ?: return

        val newState = currentState.copy(
            selectedMarket = market,
            propertiesFilterItems = propFilters,
            priceLevelFilterItems = priceFilters,
            cuisineTypeFilterItems = cuisineFilters,
            showFilterItems = showFilters
        )

        emitFilterState(newState)
    }

    /**
     * The caller returns before filterState holds the new value, and a state equal to the current
     * one produces no new emission.
     */
    fun emitFilterState(selectedFilterState: SelectedFilterState) {
        viewModelScope.launch {
            filterState.emit(selectedFilterState)
        }
    }

    fun updateFilterLists(
        propFilters: List<PropertyFilterItem>,
        cuisineFilters: List<CuisineFilterItem>,
        priceFilters: List<PriceFilterItem>,
        showFilters: List<ShowFilterItem>
    ) {
        // Keeps the current selectedMarket and replaces only the four lists.
        val currentState = filterState.value ?: return

        val newState = currentState.copy(
            propertiesFilterItems = propFilters,
            priceLevelFilterItems = priceFilters,
            cuisineTypeFilterItems = cuisineFilters,
            showFilterItems = showFilters
        )

        emitFilterState(newState)
    }
}
