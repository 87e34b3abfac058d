package app.explore.filter

import android.content.Context
import app.attractions.list.TripCategory
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.explore.model.AttractionFilterTypeItem
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.FilterTierEnum
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.PropertyFilterItem
import com.velverel.playbytr.explore.model.SelectedFilterState
import com.velverel.playbytr.explore.model.ShowFilterItem

/**
 * Helpers over the Do & See filter items. The clone functions copy every item, so changing the
 * selection of a copy leaves the source list unchanged.
 */
object FilterHelper {
    fun clonePropertyFilters(items: List<PropertyFilterItem>): List<PropertyFilterItem> = items.map { it.clone() }

    fun clonePriceFilters(items: List<PriceFilterItem>): List<PriceFilterItem> = items.map { it.clone() }

    fun cloneCuisineFilters(items: List<CuisineFilterItem>): List<CuisineFilterItem> = items.map { it.clone() }

    fun cloneShowFilters(items: List<ShowFilterItem>): List<ShowFilterItem> = items.map { it.clone() }

    /** The labels of the selected items in list order, comma separated; "" when none is selected. */
    fun joinSelectedLabels(items: List<AttractionFilterTypeItem>): String =
        items.filter { it.isSelected }.joinToString(",") { it.textLabel }

    /** The price levels a restaurant's expense level is written in, none selected. */
    fun defaultPriceFilters(): List<PriceFilterItem> = listOf("$", "$$", "$$$", "$$$$").map { PriceFilterItem(it) }

    /**
     * "All properties" (the default, selected), then each property of the market that has
     * something to list, by name.
     */
    fun buildPropertyFilterItems(
        market: Market,
        properties: List<PropertyUiModel>,
        restaurants: List<RestaurantUiModel>,
        shows: List<ShowUiModel>,
        todos: List<ThingToDoUiModel>,
    ): List<PropertyFilterItem> {
        val listed = (restaurants + shows + todos).mapNotNull { it.propCode?.uppercase() }.toSet()
        val items = properties
            .filter { it.marketCode.equals(market.marketCode, true) && it.propCode?.uppercase() in listed }
            .map { PropertyFilterItem(textLabel = it.uiFriendlyName ?: it.propertyName ?: it.propCode.orEmpty(), propCode = it.propCode.orEmpty()) }
            .distinctBy { it.propCode.uppercase() }
            .sorted()
        return listOf(PropertyFilterItem(ALL_PROPERTIES, isSelected = true, isDefaultItem = true, propCode = "")) + items
    }

    /** One item per cuisine the restaurants name, by name. */
    fun buildCuisineFilterItems(restaurants: List<RestaurantUiModel>): List<CuisineFilterItem> =
        restaurants.mapNotNull { it.cuisine?.trim()?.takeIf(String::isNotEmpty) }.distinct().sorted().map { CuisineFilterItem(it) }

    /** One item per show category, by name. */
    fun buildShowFilterItems(shows: List<ShowUiModel>): List<ShowFilterItem> =
        shows.mapNotNull { it.category?.trim()?.takeIf(String::isNotEmpty) }.distinct().sorted().map { ShowFilterItem(it) }

    /** Selects the default items and clears the others. */
    fun resetToDefaults(items: List<AttractionFilterTypeItem>) = items.forEach { it.isSelected = it.isDefaultItem }

    private fun chosen(items: List<AttractionFilterTypeItem>) = items.filter { it.isSelected && !it.isDefaultItem }

    fun hasSelectedProperty(state: SelectedFilterState): Boolean = chosen(state.propertiesFilterItems).isNotEmpty()

    fun hasSelectedCuisineFilter(state: SelectedFilterState): Boolean = chosen(state.cuisineTypeFilterItems).isNotEmpty()

    fun hasSelectedPriceFilter(state: SelectedFilterState): Boolean = chosen(state.priceLevelFilterItems).isNotEmpty()

    fun hasSelectedShowFilter(state: SelectedFilterState): Boolean = chosen(state.showFilterItems).isNotEmpty()

    fun hasActiveNonPropertyFilters(state: SelectedFilterState): Boolean =
        hasSelectedCuisineFilter(state) || hasSelectedPriceFilter(state) || hasSelectedShowFilter(state)

    /** Whether anything but the defaults is chosen (the filter button's icon is then active). */
    fun hasActiveFilters(state: SelectedFilterState): Boolean = hasSelectedProperty(state) || hasActiveNonPropertyFilters(state)

    /** The filter button's text: the market's name, then the labels of the chosen filters. */
    fun buildFilterSummary(state: SelectedFilterState, context: Context): String =
        (listOfNotNull(state.selectedMarket.uiFriendlyName) +
            listOf(state.propertiesFilterItems, state.cuisineTypeFilterItems, state.priceLevelFilterItems, state.showFilterItems)
                .flatMap { chosen(it) }.map { it.textLabel }).joinToString(" · ")

    /** A filter group with nothing chosen lets everything through. */
    private fun matches(items: List<AttractionFilterTypeItem>, value: String?): Boolean {
        val labels = chosen(items).map { it.textLabel }
        return labels.isEmpty() || labels.any { it.equals(value?.trim(), true) }
    }

    private fun matchesProperty(state: SelectedFilterState, attraction: BaseAttraction): Boolean {
        val codes = chosen(state.propertiesFilterItems).map { (it as PropertyFilterItem).propCode }
        return codes.isEmpty() || codes.any { it.equals(attraction.propCode, true) }
    }

    /** The attractions of the selected properties. */
    fun <T : BaseAttraction> filterAttractions(attractions: List<T>, state: SelectedFilterState): List<T> =
        attractions.filter { matchesProperty(state, it) }

    /** The restaurants of the selected properties, cuisines and price levels. */
    fun filterRestaurants(restaurants: List<RestaurantUiModel>, state: SelectedFilterState): List<RestaurantUiModel> =
        restaurants.filter {
            matchesProperty(state, it) && matches(state.cuisineTypeFilterItems, it.cuisine) &&
                matches(state.priceLevelFilterItems, it.expenseLevel)
        }

    /** The shows of the selected properties and categories. */
    fun filterShows(shows: List<ShowUiModel>, state: SelectedFilterState): List<ShowUiModel> =
        shows.filter { matchesProperty(state, it) && matches(state.showFilterItems, it.category) }

    /** The things to do of the selected properties. */
    fun <T : BaseAttraction> filterThingsToDo(things: List<T>, state: SelectedFilterState): List<T> =
        filterAttractions(things, state)

    /** The pages that have something to list: dining, shows, things to do. */
    fun getAvailableCategories(
        properties: List<PropertyUiModel>,
        restaurants: List<RestaurantUiModel>,
        shows: List<ShowUiModel>,
        things: List<BaseAttraction>,
    ): List<Any> = listOfNotNull(
        TripCategory.DINING.takeIf { restaurants.isNotEmpty() },
        TripCategory.SHOWS.takeIf { shows.isNotEmpty() },
        TripCategory.TO_DO.takeIf { things.isNotEmpty() },
    )

    /** The markets by name, as the market picker lists them. */
    fun sortMarkets(markets: List<Market>): List<Market> = markets.sortedBy { it.uiFriendlyName.orEmpty().lowercase() }

    /** Every property of the market is chosen, one by one (which is what "All properties" means). */
    fun areNonDefaultPropertiesSelected(items: List<PropertyFilterItem>): Boolean =
        items.any { !it.isDefaultItem } && items.filterNot { it.isDefaultItem }.all { it.isSelected }

    /** Some property of the market is chosen. */
    fun hasSelectedProperties(items: List<PropertyFilterItem>): Boolean = chosen(items).isNotEmpty()

    /** The sheet's market (second) differs from the applied one (first) by its code. */
    fun isMarketChanged(markets: Pair<Market?, Market?>): Boolean =
        !markets.first?.marketCode.equals(markets.second?.marketCode, ignoreCase = true)

    /** The sheet's choices (second) differ from the applied ones (first). */
    fun isFilterPairChanged(filters: Pair<List<AttractionFilterTypeItem>, List<AttractionFilterTypeItem>>): Boolean =
        selectedLabels(filters.first) != selectedLabels(filters.second)

    private fun selectedLabels(items: List<AttractionFilterTypeItem>) =
        items.filter { it.isSelected }.map { it.textLabel.lowercase() }.toSet()

    /**
     * What an Apply changes: PRIMARY when a changed group is a primary one (the properties), else
     * SECONDARY when some group changed, else NONE.
     */
    fun determineFilterTier(filters: List<Pair<List<AttractionFilterTypeItem>, List<AttractionFilterTypeItem>>>): FilterTierEnum {
        val changed = filters.filter { isFilterPairChanged(it) }
        return when {
            changed.any { (old, new) -> (old + new).any { it.filterTier == FilterTierEnum.PRIMARY } } -> FilterTierEnum.PRIMARY
            changed.isNotEmpty() -> FilterTierEnum.SECONDARY
            else -> FilterTierEnum.NONE
        }
    }

    private const val ALL_PROPERTIES = "All properties"
}
