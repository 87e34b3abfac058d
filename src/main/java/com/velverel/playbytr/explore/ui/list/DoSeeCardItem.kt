/*
 * Models the sections of a list screen as a closed set of card kinds, so a `when` over
 * DoSeeCardItem can cover every kind without an else branch. Every kind carries a nullable title
 * and a nullable Context. Four kinds add a list of attraction entries, each with its own element
 * type, one adds a list of TargetCard, and one carries nothing more.
 */
package com.velverel.playbytr.explore.ui.list

import android.content.Context
import app.attractions.list.AttractionPropertyItem
import app.attractions.list.AttractionPropertyRow
import app.attractions.list.ListedAttractionSortKey
import app.attractions.list.OtherAttractionSortKey
import com.velverel.playbytr.prirezo.model.TargetCard

sealed class DoSeeCardItem {
    abstract val title: String?

    data class DoSeePropertyAttractionSectionCard(
        override val title: String?,
        val context: Context?,
        val doSeeAttractionCards: List<ListedAttractionSortKey>
    ) : DoSeeCardItem()

    /**
     * locationList is a var holding a mutable ArrayList, so unlike the other kinds this card's
     * list can be replaced or changed after it is built, which also changes its equals and
     * hashCode.
     */
    data class DoSeeFeaturedSectionCard(
        override val title: String?,
        val context: Context?,
        var locationList: ArrayList<TargetCard>
    ) : DoSeeCardItem()

    data class DoSeeEmptySectionCard(override val title: String?, val context: Context?) :
        DoSeeCardItem()

    data class DoSeeRestaurantAttractionSectionCard(
        override val title: String?,
        val context: Context?,
        val doSeeAttractionCards: List<OtherAttractionSortKey>
    ) : DoSeeCardItem()

    data class DoSeeThingsToDoAttractionSectionCard(
        override val title: String?,
        val context: Context?,
        val doSeeAttractionCards: List<AttractionPropertyRow>
    ) : DoSeeCardItem()

    data class DoSeeShowAttractionSectionCard(
        override val title: String?,
        val context: Context?,
        val doSeeAttractionCards: List<AttractionPropertyItem>
    ) : DoSeeCardItem()
}
