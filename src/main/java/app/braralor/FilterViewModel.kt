/*
 * Holds the state behind a market picker and its filter sheet: the market list, the selected
 * market and four filter groups (property, price, cuisine, show) whose items the UI toggles by
 * label. Markets load once when the view model is created, and uiStateFlow combines them with the
 * selection to flag the picked one. selectMarket records the new market, then loads properties,
 * restaurants, shows and things to do in parallel and rebuilds every filter group from them. The
 * toggle, reset and compare methods all read the current group list through the four item
 * accessors, so they have no effect until a group list has been built.
 */
package app.braralor

import androidx.lifecycle.viewModelScope
import app.attractions.list.TripCategory
import app.base.BaseViewModel2
import app.empire.loaders.MarketDataRepository
import app.empire.loaders.PropertyRestaurantsLoader
import app.empire.loaders.RestaurantsForMarketLoader
import app.empire.loaders.ShowsForMarketLoader
import app.empire.loaders.ThingsToDoForMarketLoader
import app.explore.filter.FilterHelper
import app.util3.Logger
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.AttractionFilterEnum
import com.velverel.playbytr.explore.model.CuisineFilterGroup
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.FiltrationTriggerSource
import com.velverel.playbytr.explore.model.PriceFilterGroup
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.PropertyFilterGroup
import com.velverel.playbytr.explore.model.PropertyFilterItem
import com.velverel.playbytr.explore.model.SelectedFilterState
import com.velverel.playbytr.explore.model.ShowFilterGroup
import com.velverel.playbytr.explore.model.ShowFilterItem
import com.velverel.playbytr.explore.model.StayPickerItemModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each constructor dependency supplies one data source: all markets, or one market's properties,
 * restaurants, shows or things to do.
 */
class FilterViewModel(
    private val getAllEmpireMarketsUseCase: MarketDataRepository,
    private val getPropsUiModelsForMarketUseCase: PropertyRestaurantsLoader,
    private val getMarketRestUiModelFromPropsUseCase: RestaurantsForMarketLoader,
    private val getMarketShowUiModelFromPropsUseCase: ShowsForMarketLoader,
    private val getMarketThingsToDoFromPropsUseCase: ThingsToDoForMarketLoader
) : BaseViewModel2() {

    /* ---------- dispatcher ---------- */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /* ---------- state ---------- */
    private val doSeeTabState   = MutableStateFlow(TripCategory.UNKNOWN)

    /**
     * Holds the groups as List<Any> in the order buildFilterGroups gives them; readers pick a
     * group out by its type, not by its position.
     */
    private val filterGroupsState = MutableStateFlow(listOf<Any>())

    /**
     * Starts empty and is filled once by observeFilterItems; uiStateFlow emits null while it is
     * empty.
     */
    private val listItemsState  = MutableStateFlow(emptyList<Market>())
    private val listItemsFlow: Flow<List<Market>> get() = listItemsState

    /**
     * Null until the first market is picked; isDifferentFromSelected treats null as differing from
     * any market that has a code.
     */
    private val selectedMarketState = MutableStateFlow<Market?>(null)
    private val selectedMarketFlow: Flow<Market?> get() = selectedMarketState
    /**
     * A plain field, not a flow, so a change here notifies no one; callers read it back with the
     * getter.
     */
    private var filtrationTriggerSource: FiltrationTriggerSource = FiltrationTriggerSource.UNKNOWN
    /* ---------- derived ---------- */
    private val uiStateFlow: StateFlow<List<StayPickerItemModel>?> =
        combine(selectedMarketFlow, listItemsFlow) { selected, list ->
            if (selected != null && list.isNotEmpty())
                // Selection is matched by uiFriendlyName, ignoring case; for markets [A, B] with B
                // selected this gives [(A,false),(B,true)]. The flow starts empty, runs only from
                // its first collector (Lazily), and emits null when nothing is selected or no
                // markets have loaded.
                mapMarketsToItems(selected, list)
            else null
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /* ---------- init ---------- */
    init { observeFilterItems() }

    /* ===== helpers ===== */
    private fun mapMarketsToItems(
        selected: Market,
        list: List<Market>
    ): List<StayPickerItemModel> =
        list.map { market ->
            StayPickerItemModel(
                market,
                market.uiFriendlyName.equals(selected.uiFriendlyName, ignoreCase = true)
            )
        }

    /**
     * The group order here is property, price, cuisine, show, and every call adds all four, so the
     * logged size is 4 each time.
     */
    private fun buildFilterGroups(
        properties: List<PropertyFilterItem>,
        cuisines: List<CuisineFilterItem>,
        prices: List<PriceFilterItem>,
        shows: List<ShowFilterItem>
    ): List<Any> =
        buildList {
            // Each group is added even when its item list is empty, so the accessors find a group
            // and return its empty list.
            add(
                PropertyFilterGroup(
                    attractionFilterEnum = AttractionFilterEnum.PROPERTY,
                    title = "Resorts & Casinos",
                    filterItemList = properties
                ))
            add(
                PriceFilterGroup(
                    attractionFilterEnum = AttractionFilterEnum.PRICE,
                    title = "Price",
                    filterItemList = prices
                ))
            add(
                CuisineFilterGroup(
                    attractionFilterEnum = AttractionFilterEnum.CUISINE,
                    title = "Cuisine",
                    filterItemList = cuisines
                ))
            add(
                ShowFilterGroup(
                    attractionFilterEnum = AttractionFilterEnum.SHOW,
                    title = "Type",
                    filterItemList = shows
                ))

            // Inside buildList, this is the list being built, so the size counts the groups added
            // above.
            Logger.logDebug("filter_debug", "buildItemList: Size:"+this.size)
        }

    /* ===== fetch pipeline ===== */
    private suspend fun fetchFilterLists(
        market: Market,
        onReady: (
            List<PropertyUiModel>,
            List<RestaurantUiModel>,
            List<ShowUiModel>,
            List<ThingToDoUiModel>,
        ) -> Unit
    ) = withContext(dispatcher) {
        // The four loads run in parallel on the IO dispatcher; a market with no code is sent as
        // "". If any load throws, withContext fails, onReady never runs and the exception reaches
        // the handler set in selectMarket.
        val propsD   = async { getPropsUiModelsForMarketUseCase.fetchPropertyRestaurants(market.marketCode ?: "") }
        val restsD   = async { getMarketRestUiModelFromPropsUseCase.getRestaurantsForMarket(market) }
        val showsD   = async { getMarketShowUiModelFromPropsUseCase.getShowsForMarket(market) }
        val thingsToDoD   = async { getMarketThingsToDoFromPropsUseCase.getThingsToDoForMarket(market) }

        // onReady runs only after all four loads have finished, still inside the IO context, so
        // setFilterGroups is called off the main thread. Null property entries are dropped first.
        onReady(
            propsD.await().filterNotNull(),
            restsD.await(),
            showsD.await(),
            thingsToDoD.await(),
        )
    }

    /* ===== reactive item list ===== */
    private fun observeFilterItems() {
        // Runs once from init, on viewModelScope, so the load is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            val marketList = getAllEmpireMarketsUseCase.loadAllMarkets()
            // A null result is treated as no markets, which keeps uiStateFlow emitting null.
            listItemsState.emit(FilterHelper.sortMarkets(marketList?: emptyList()))
        }

    }

    /* ===== market selection ===== */
    private fun isDifferentFromSelected(market: Market): Boolean {
        // Uses Kotlin's nullable equals, so two null codes count as equal. No selection against a
        // market with code "LV" counts as different, and "lv" against "LV" counts as the same.
        return !selectedMarketState.value?.marketCode.equals(market.marketCode,  ignoreCase = true)
    }

    /**
     * Picking the market that is already selected does nothing; otherwise the selection is
     * recorded and the filter groups are rebuilt for the new market.
     */
    fun selectMarket(market: Market) {
        // The handler only logs, so a failed load leaves the previous filter groups in place.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Logger.logDebug("filter_debug", "filter load failed:" + e) }) {
            if (isDifferentFromSelected(market).not())
                return@launch

            // setPendingMarket starts its own coroutine, so the selection is emitted separately
            // from this one, not before the fetch below is guaranteed to begin.
            setPendingMarket(market)

            // Price filters do not depend on the market's data and come from FilterHelper
            // defaults; the other three groups are built from the loaded lists.
            fetchFilterLists(market) { props, rests, shows, thingsToDo ->
                setFilterGroups(
                    properties = FilterHelper.buildPropertyFilterItems(
                        market,
                        props,
                        rests,
                        shows,
                        thingsToDo,
                    ),
                    prices = FilterHelper.defaultPriceFilters(),
                    cuisines = FilterHelper.buildCuisineFilterItems(rests),
                    shows = FilterHelper.buildShowFilterItems(shows)
                )
            }
        }
    }

    /* ---------- private setter ---------- */
    private fun setFilterGroups(
        properties: List<PropertyFilterItem>,
        prices:     List<PriceFilterItem>,
        cuisines:   List<CuisineFilterItem>,
        shows:      List<ShowFilterItem>
    ) {
        // Assigning value publishes a new list to collectors of the groups flow, which the
        // in-place toggles below do not do.
        filterGroupsState.value = buildFilterGroups(
            properties = FilterHelper.clonePropertyFilters(properties),
            cuisines = FilterHelper.cloneCuisineFilters(cuisines),
            prices = FilterHelper.clonePriceFilters(prices),
            shows = FilterHelper.cloneShowFilters(shows)
        ).toMutableList()
    }

    /* ---------- property ---------- */
    fun setPropertySelected(textLabel: String, selected: Boolean, isDefaultItem: Boolean) {
        // Picking a default item clears every non-default item and then selects the item whose
        // label matches. Other default items keep their current flags.
        if (isDefaultItem) {
            // Clear every non-default item, then mark the matching item
            propertyFilterItems
                .filterNot(PropertyFilterItem::isDefaultItem)
                .forEach { it.isSelected = false }

            // Labels match ignoring case, and only the first match changes; an unknown label
            // changes nothing.
            propertyFilterItems
                .firstOrNull { it.textLabel.equals(textLabel, ignoreCase = true) }
                ?.isSelected = true
        } else {
            // Without a default pick, only the matching item takes the given flag before the group
            // as a whole is reconciled below.
            propertyFilterItems
                .firstOrNull { it.textLabel.equals(textLabel, ignoreCase = true) }
                ?.isSelected = selected

            // When this helper reports true, every item is set to its own isDefaultItem flag, so
            // only default items stay selected.
            if (FilterHelper.areNonDefaultPropertiesSelected(propertyFilterItems)) {
                propertyFilterItems.forEach { it.isSelected = it.isDefaultItem }
            } else if (FilterHelper.hasSelectedProperties(propertyFilterItems)) {
                // If some items are still selected, the first default item is cleared so it does
                // not stay on alongside them.
                propertyFilterItems.firstOrNull { it.isDefaultItem }?.isSelected = false
            } else {
                // If nothing is selected, the first default item is turned back on, so the group
                // never ends up fully unselected.
                propertyFilterItems.firstOrNull { it.isDefaultItem }?.isSelected = true
            }
        }
    }

    /* ---------- cuisine ---------- */
    fun setCuisineSelected(textLabel: String, sel: Boolean) {
        // Changes the flag on the item held in the current group list; no new list is set on
        // filterGroupsState, so its collectors are not told of the change.
        cuisineFilterItems
            .firstOrNull { it.textLabel.equals(textLabel, ignoreCase = true) }
            ?.let { it.isSelected = sel }
    }

    /* ---------- price ---------- */
    fun setPriceSelected(textLabel: String, sel: Boolean) {
        // Does nothing when no group has been built yet, because the accessor then returns an
        // empty list.
        priceFilterItems
            .firstOrNull { it.textLabel.equals(textLabel, ignoreCase = true) }
            ?.let { it.isSelected = sel }
    }

    /* ---------- show ---------- */
    fun setShowSelected(textLabel: String, sel: Boolean) {
        // Only the first item whose label matches, ignoring case, is changed.
        showFilterItems
            .firstOrNull { it.textLabel.equals(textLabel, ignoreCase = true) }
            ?.let { it.isSelected = sel }
    }

    /* ---------- reset ---------- */
    fun resetFilterDefaults() {
        // All four groups are reset through FilterHelper, in place, on the items of the current
        // group list.
        FilterHelper.resetToDefaults(propertyFilterItems)
        FilterHelper.resetToDefaults(cuisineFilterItems)
        FilterHelper.resetToDefaults(priceFilterItems)
        FilterHelper.resetToDefaults(showFilterItems)
    }

    /* ===== misc setters ===== */
    fun setDoSeeTab(newDoSeeTab: TripCategory) { doSeeTabState.value = newDoSeeTab }

    /* ===== getters ===== */
    fun getDoSeeTab() = doSeeTabState.value

    /**
     * Returns only the last value set through setFiltrationTriggerSource; it starts as UNKNOWN.
     */
    fun getFiltrationTriggerSource(): FiltrationTriggerSource = filtrationTriggerSource
    fun getFilterGroups() = filterGroupsState.value
    /**
     * Exposes the mutable flow itself, so callers can both collect from it and replace the group
     * list.
     */
    fun getFilterGroupsState(): MutableStateFlow<List<Any>> = filterGroupsState
    fun getUiStateFlow() = uiStateFlow
    fun getSelectedMarket() = selectedMarketState.value

    /**
     * The four accessors take the first group of their type, or an empty list when no such group
     * exists yet. The comparison in hasSelectionChanged relies on the item order in these lists.
     */
    val priceFilterItems: List<PriceFilterItem>
        get() = filterGroupsState.value.filterIsInstance<PriceFilterGroup>().firstOrNull()?.filterItemList ?: emptyList()

    val propertyFilterItems: List<PropertyFilterItem>
        get() = filterGroupsState.value.filterIsInstance<PropertyFilterGroup>().firstOrNull()?.filterItemList ?: emptyList()

    val showFilterItems: List<ShowFilterItem>
        get() = filterGroupsState.value.filterIsInstance<ShowFilterGroup>().firstOrNull()?.filterItemList ?: emptyList()
    val cuisineFilterItems: List<CuisineFilterItem>
        get() = filterGroupsState.value.filterIsInstance<CuisineFilterGroup>().firstOrNull()?.filterItemList ?: emptyList()



    /* ---------- utilities ---------- */
    fun hasSelectionChanged(selectedFilterState: SelectedFilterState): Boolean {
        // Compares each list's labels and selection flags, and the market code.
        return  !(priceFilterItems.map { it.textLabel to it.isSelected } == selectedFilterState.priceLevelFilterItems.map { it.textLabel to it.isSelected } &&
                propertyFilterItems.map { it.textLabel to it.isSelected } == selectedFilterState.propertiesFilterItems.map { it.textLabel to it.isSelected }  &&
                cuisineFilterItems.map { it.textLabel to it.isSelected } == selectedFilterState.cuisineTypeFilterItems.map { it.textLabel to it.isSelected } &&
                showFilterItems.map { it.textLabel to it.isSelected } == selectedFilterState.showFilterItems.map { it.textLabel to it.isSelected }  &&
                selectedMarketState.value?.marketCode.equals(selectedFilterState.selectedMarket.marketCode, ignoreCase = true))
    }

    /**
     * Setting this emits nothing; the value is only read back through getFiltrationTriggerSource.
     */
    fun setFiltrationTriggerSource(newFiltrationTriggerSource: FiltrationTriggerSource) {
        this.filtrationTriggerSource = newFiltrationTriggerSource
    }

    /**
     * Rebuilds all four groups from a snapshot and publishes them as a new list; the selected
     * market is left as it is.
     */
    fun applySelectedFilterState(selectedFilterState: SelectedFilterState) {
        filterGroupsState.value =  buildFilterGroups(
            properties = FilterHelper.clonePropertyFilters(selectedFilterState.propertiesFilterItems),
            cuisines = FilterHelper.cloneCuisineFilters(selectedFilterState.cuisineTypeFilterItems),
            prices = FilterHelper.clonePriceFilters(selectedFilterState.priceLevelFilterItems),
            shows = FilterHelper.cloneShowFilters(selectedFilterState.showFilterItems)
        ).toMutableList()
    }

    /**
     * Emits only when the market code differs, ignoring case, so picking the same market again
     * leaves the flow unchanged.
     */
    fun setPendingMarket(newPendingSelectedMarket: Market) {
        viewModelScope.launch {
            // The check runs when the coroutine starts, against the selection at that moment, not
            // when setPendingMarket was called.
            if (isDifferentFromSelected(newPendingSelectedMarket))
            selectedMarketState.emit(newPendingSelectedMarket)
        }
    }


}
