/*
 * Turns a list of DoSeeCardItem values into Groupie sections for a RecyclerView, one section per
 * card and in the same order. submitCards stores the list, builds the groups, hands them to the
 * adapter and then tells the AttractionsListListener about the new data. Each attraction section
 * starts with a DoSeeCardGroupHeaderItem, followed by one row per attraction card. The featured
 * and empty sections hold a single item and have no header. DoSeeCardListener is passed down to
 * every row so the rows can report taps.
 */
package com.velverel.playbytr.explore.ui.list

import android.content.Context
import app.attractions.list.DoSeeCardGroupHeaderItem
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.explore.model.AttractionsListListener
import com.velverel.playbytr.network.environment.Environment
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class DoSeeCardGroupAdapter(
    private val context: Context?,
    private val listener: DoSeeCardListener?,
    private val attractionsListListener: AttractionsListListener,
    private val environment: Environment,
) : GroupAdapter<GroupieViewHolder>() {
    /**
     * Holds the list from the most recent submitCards call and starts empty, so the adapter shows
     * nothing until the first submission.
     */
    private var doSeeCards: List<DoSeeCardItem> = emptyList()

    fun submitCards(newDoSeeCards: List<DoSeeCardItem>) {
        doSeeCards = newDoSeeCards
        val updatedGroups = toGroupViews(doSeeCards)
        // Groupie's update replaces every current group with the new ones and diffs them, so the
        // listener below is notified only after the adapter already holds the new content.
        update(updatedGroups)
        attractionsListListener.dataUpdated(newDoSeeCards)
    }

    /**
     * Keeps the input order and skips cards that sectionGroupFor maps to null, so the result can
     * be shorter than the input: [featured, unrecognised card, empty] gives two groups.
     */
    private fun toGroupViews(list: List<DoSeeCardItem>): List<Group> {
        val groupViews = ArrayList<Group>()
        list.forEach { item ->
            val group = sectionGroupFor(item)
            if (group != null) {
                groupViews.add(group)
            }
        }

        return groupViews
    }

    private fun sectionGroupFor(card: DoSeeCardItem): Group? {
        // Any DoSeeCardItem subtype not listed here falls to else and gets no section at all.
        return when (card) {
            is DoSeeCardItem.DoSeeFeaturedSectionCard -> featuredSectionGroup(card)
            is DoSeeCardItem.DoSeeRestaurantAttractionSectionCard -> restaurantSectionGroup(card)
            is DoSeeCardItem.DoSeeShowAttractionSectionCard -> showSectionGroup(card)
            is DoSeeCardItem.DoSeeThingsToDoAttractionSectionCard -> thingsToDoSectionGroup(card)
            is DoSeeCardItem.DoSeePropertyAttractionSectionCard -> propertySectionGroup(card)
            is DoSeeCardItem.DoSeeEmptySectionCard -> emptySectionGroup(card)
            else -> null
        }
    }

    /**
     * The featured section has no header and holds only one LocationListCardItem, built from the
     * card's locationList.
     */
    private fun featuredSectionGroup(card: DoSeeCardItem.DoSeeFeaturedSectionCard): Group =
        Section().apply {
            add(
                LocationListCardItem(
                    context,
                    listener,
                    card.locationList,
                ),
            )
        }

    /**
     * An empty doSeeAttractionCards list still yields a section, holding only the header.
     */
    private fun restaurantSectionGroup(card: DoSeeCardItem.DoSeeRestaurantAttractionSectionCard): Group =
        Section().apply {
            add(
                DoSeeCardGroupHeaderItem(
                    card,
                ),
            )
            card.doSeeAttractionCards.forEach { item ->
                add(
                    RestaurantCardItem(
                        listener,
                        environment,
                        item,
                    ),
                )
            }
        }

    /**
     * Same header-then-rows layout as the restaurant section, but each row also receives the
     * context.
     */
    private fun showSectionGroup(card: DoSeeCardItem.DoSeeShowAttractionSectionCard): Group =
        Section().apply {
            add(
                DoSeeCardGroupHeaderItem(
                    card,
                ),
            )
            card.doSeeAttractionCards.forEach { item ->
                add(
                    DoSeeCardShowCardItem(
                        context,
                        listener,
                        environment,
                        item,
                    ),
                )
            }
        }

    private fun thingsToDoSectionGroup(card: DoSeeCardItem.DoSeeThingsToDoAttractionSectionCard): Group =
        Section().apply {
            add(
                DoSeeCardGroupHeaderItem(
                    card,
                ),
            )
            card.doSeeAttractionCards.forEach { item ->
                add(
                    DoSeeThingsToDoCardItem(
                        context,
                        listener,
                        environment,
                        item,
                    ),
                )
            }
        }

    /**
     * Property rows are built without a context, unlike the show and things-to-do rows.
     */
    private fun propertySectionGroup(card: DoSeeCardItem.DoSeePropertyAttractionSectionCard): Group =
        Section().apply {
            add(
                DoSeeCardGroupHeaderItem(
                    card,
                ),
            )
            card.doSeeAttractionCards.forEach { item ->
                add(
                    DoSeePropertyCardItem(
                        listener,
                        environment,
                        item,
                    ),
                )
            }
        }

    /**
     * Holds a single DoSeeEmptyCardGroup that is given only the listener.
     */
    private fun emptySectionGroup(card: DoSeeCardItem.DoSeeEmptySectionCard): Group =
        Section().apply {
            add(DoSeeEmptyCardGroup(listener))
        }

    /**
     * Implemented by the host screen; the adapter accepts null, and in that case row callbacks are
     * silently skipped.
     */
    interface DoSeeCardListener {
        fun onAttractionSelected(attraction: BaseAttraction)

        fun onEmptyCardAction()
    }
}
