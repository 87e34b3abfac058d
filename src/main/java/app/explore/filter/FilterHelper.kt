package app.explore.filter

import com.velverel.playbytr.explore.model.AttractionFilterTypeItem
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.PropertyFilterItem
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
}
