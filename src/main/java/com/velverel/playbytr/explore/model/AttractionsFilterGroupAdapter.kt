/*
 * Turns filter groups into Groupie sections and relays item clicks to a FilterGroupListener.
 * updateItemState picks at most one group of each kind and keeps the property group for every tab.
 * It adds price and cuisine only for dining, and show only for shows, then stores the result in
 * listItems and rebuilds the adapter. Each group kind maps to a section with its own header and
 * item type, and both inner listeners only forward clicks to the outer one.
 */
package com.velverel.playbytr.explore.model

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import app.ui.header.HeaderItem
import app.attractions.list.TripCategory

/**
 *  필터 그룹 목록을 [Section]으로 바인딩하고, 항목 클릭 이벤트를 [FilterGroupListener]로 전달한다.
 */
class AttractionsFilterGroupAdapter( val filterGroupListener: FilterGroupListener )
    : GroupAdapter<GroupieViewHolder>()
{
    /**
     * The last list that updateItemState passed to the adapter, in display order.
     */
    var listItems: List<AttractionFilterGroup> = emptyList()

    /**
     * Shared by all property, cuisine and show items. Each callback forwards its arguments
     * unchanged, and the third flag of a property click is passed on as isDefaultItem.
     */
    val simpleFilterGroupieListener =
        object : SimpleFilterGroupieItem.SimpleFilterGroupieListener {
            override fun propertyFilterOnClick(
                textLabel: String, isChecked: Boolean, allMarketItem: Boolean
            ) {
                filterGroupListener.propertyFilterOnClick(textLabel, isChecked, allMarketItem)
            }

            override fun cuisineFilterOnClick(
                textLabel: String,
                isChecked: Boolean
            ) {
                filterGroupListener.cuisineFilterOnClick(textLabel, isChecked)
            }

            override fun showFilterOnClick(
                textLabel: String,
                isChecked: Boolean
            ) {
                filterGroupListener.showFilterOnClick(textLabel, isChecked)
            }
        }

    val priceFilterGroupieListener = object : PriceFilterGroupieItem.PriceFilterGroupieListener {
        override fun priceFiltersOnClick(textLabel: String, isChecked: Boolean) {
            filterGroupListener.priceFilterOnClick(textLabel, isChecked)
        }
    }

    private fun getCuisineSection(cuisineGroup: CuisineFilterGroup) = Section().apply {
        val header = SimpleDividerHeader(cuisineGroup.title)
        setHeader(header)
        cuisineGroup.filterItemList.forEach {
            add(SimpleFilterGroupieItem(simpleFilterGroupieListener, it))
        }
    }

    private fun getPriceSection(priceGroup: PriceFilterGroup) = Section().apply {
        val header = SimpleDividerHeader(priceGroup.title)
        setHeader(header)
        // Unlike the other sections, all price options go into a single item, which is given a
        // copy of the list.
        add(PriceFilterGroupieItem(priceFilterGroupieListener, ArrayList(priceGroup.filterItemList)))
    }

    private fun getPropertySection(propertyGroup: PropertyFilterGroup) = Section().apply {
        // The property section uses HeaderItem, while the other sections use SimpleDividerHeader.
        val header = HeaderItem(propertyGroup.title)
        setHeader(header)
        propertyGroup.filterItemList.forEach {
            add(SimpleFilterGroupieItem(simpleFilterGroupieListener, it))
        }
    }

    private fun getShowSection(showGroup: ShowFilterGroup) = Section().apply {
        // The header is set inside the loop, so an empty show list leaves the section with no
        // header, unlike the other kinds.
        for (filterItem in showGroup.filterItemList) {
            val header = SimpleDividerHeader(showGroup.title)
            setHeader(header)
            add(SimpleFilterGroupieItem(simpleFilterGroupieListener, filterItem))
        }
    }

    private fun toGroupViews(groups: List<AttractionFilterGroup>): List<Group> =
        groups.mapNotNull { toGroupieView(it) }

    /**
     * The when is an exhaustive expression over the sealed class, so a new subclass fails to
     * compile here until it is mapped.
     */
    private fun toGroupieView(group: AttractionFilterGroup): Group? =
        when (group) {
            is PropertyFilterGroup -> getPropertySection(group)
            is CuisineFilterGroup -> getCuisineSection(group)
            is PriceFilterGroup -> getPriceSection(group)
            is ShowFilterGroup -> getShowSection(group)
        }

    interface FilterGroupListener {
        fun propertyFilterOnClick(textLabel: String, isChecked: Boolean, isDefaultItem: Boolean)
        fun cuisineFilterOnClick(textLabel: String, isChecked: Boolean)
        fun priceFilterOnClick(textLabel: String, isChecked: Boolean)
        fun showFilterOnClick(textLabel: String, isChecked: Boolean)
    }

    /**
     * Example: for DINING with property, cuisine, price and show groups present, the result is
     * property, price, cuisine. For SHOWS it is property, show, and other tabs keep only property.
     * Any groups of one kind after the first are dropped.
     */
    fun updateItemState(items: List<AttractionFilterGroup>, tabType: TripCategory) {
        val updatedList = mutableListOf<AttractionFilterGroup>()

        val propertyGroup = items.filterIsInstance<PropertyFilterGroup>().firstOrNull()
        val cuisineGroup = items.filterIsInstance<CuisineFilterGroup>().firstOrNull()
        val priceGroup = items.filterIsInstance<PriceFilterGroup>().firstOrNull()
        val showGroup = items.filterIsInstance<ShowFilterGroup>().firstOrNull()

        if (propertyGroup != null) {
            updatedList += propertyGroup
        }
        when (tabType) {
            TripCategory.DINING -> {
                if (priceGroup != null) {
                    updatedList += priceGroup
                }
                if (cuisineGroup != null) {
                    updatedList += cuisineGroup
                }
            }
            TripCategory.SHOWS -> {
                if (showGroup != null) {
                    updatedList += showGroup
                }
            }
            else -> Unit
        }

        listItems = updatedList

        val updatedGroupList = toGroupViews(updatedList)

        // update applies a diff of the new sections, and notifyDataSetChanged then asks
        // RecyclerView to rebind every row.
        update(updatedGroupList)

        notifyDataSetChanged()
    }
}
