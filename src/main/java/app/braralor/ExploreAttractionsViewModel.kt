/*
 * Builds the ordered list of cards for an explore screen from two independent state holders: an
 * optional featured card and an optional section card. Both start as null, and `combine` turns
 * them into one list with the featured card first. The combined flow is shared eagerly in
 * `viewModelScope` with an empty list as its first value, so collectors never wait for a load.
 * `loadSectionCards` builds the section card in a background coroutine, looking up a property name
 * for each attraction through the repository. `emitFeaturedSectionCard` and `clearFeaturedCard`
 * set or drop the featured card at once on the caller's thread, and the list is recombined after
 * either step.
 */
package app.braralor

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.attractions.list.AttractionPropertyItem
import app.attractions.list.AttractionPropertyRow
import app.attractions.list.ListedAttractionSortKey
import app.attractions.list.OtherAttractionSortKey
import app.base.BaseViewModel2
import app.empire.loaders.AttractionRepository
import app.resources2.StringResources
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.explore.ui.list.DoSeeCardItem
import com.velverel.playbytr.prirezo.model.TargetCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted

class ExploreAttractionsViewModel(
    private val attractionRepository: AttractionRepository
) : BaseViewModel2() {

    // flows
    private val workContext = Dispatchers.IO
    /**
     * Null means no featured card, so the combined list holds only the section card, if there is
     * one.
     */
    private val featuredCardFlow = MutableStateFlow<DoSeeCardItem.DoSeeFeaturedSectionCard?>(null)
    /**
     * Null only until the first `loadSectionCards` result arrives; after that it always holds
     * either a typed section card or an empty section card.
     */
    private val sectionCardsFlow = MutableStateFlow<DoSeeCardItem?>(null)

    // featured card first, then the section card
    private val cards =
        combine(sectionCardsFlow, featuredCardFlow) { section, featured ->
            ArrayList<DoSeeCardItem>().apply {
                // Null entries are skipped, so the list has zero, one or two items. For example,
                // no featured card plus a loaded section gives a one-item list holding just the
                // section card.
                featured?.let { featured ->
                    add(featured)
                }
                section?.let { doSeeSectionCard ->
                    add(doSeeSectionCard)
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList<DoSeeCardItem>()
        )

    /**
     * Returns the eagerly shared flow, so a new collector gets the latest combined list at once,
     * or the empty list before anything has been set.
     */
    fun getCards(): StateFlow<List<DoSeeCardItem>> = cards

    /**
     * Suspends on the repository lookup and falls back to an empty string when no model is found
     * or its `propertyName` is null.
     */
    private suspend fun fetchPropertyName(propCode: String): String {
        return attractionRepository.getPropertyUiModel(propCode)?.propertyName ?: ""
    }

    // section cards
    fun loadSectionCards(
        context: Context?,
        attractions: MutableList<out BaseAttraction>
    ) {
        // Every call launches a separate coroutine on `Dispatchers.IO`. If calls overlap, the one
        // that emits last decides the section card.
        viewModelScope.launch(workContext) {
            // Only the first element's runtime type picks the branch, and every element is then
            // wrapped the same way. An empty list gives null here and falls through to the `else`
            // branch.
            when (attractions.firstOrNull()) {
                is PropertyUiModel -> {
                    val properties = arrayListOf<ListedAttractionSortKey>()
                    // Names are fetched one at a time in list order, each suspending on the
                    // repository. An attraction with a null `propCode` is looked up with an empty
                    // code.
                    attractions.forEach { attraction ->
                        properties.add(
                            ListedAttractionSortKey(
                                attraction,
                                fetchPropertyName(attraction.propCode ?: "")
                            )
                        )
                    }
                    if (properties.isNotEmpty()) {
                        sectionCardsFlow.emit(
                            DoSeeCardItem.DoSeePropertyAttractionSectionCard(
                                null,
                                context = context,
                                doSeeAttractionCards = properties
                            )
                        )
                    } else {
                        sectionCardsFlow.emit(DoSeeCardItem.DoSeeEmptySectionCard(null, context = context))
                    }
                }

                is RestaurantUiModel -> {
                    // Restaurants are wrapped as `OtherAttractionSortKey`, where properties use
                    // `ListedAttractionSortKey`. Each branch pairs its own wrapper type with its
                    // own section card subtype.
                    val restuarnats = arrayListOf<OtherAttractionSortKey>()
                    attractions.forEach { attraction ->
                        restuarnats.add(
                            OtherAttractionSortKey(
                                attraction,
                                fetchPropertyName(attraction.propCode ?: "")
                            )
                        )
                    }
                    if (restuarnats.isNotEmpty()) {
                        sectionCardsFlow.emit(
                            DoSeeCardItem.DoSeeRestaurantAttractionSectionCard(
                                null,
                                context = context,
                                doSeeAttractionCards = restuarnats,
                            )
                        )
                    } else {
                        sectionCardsFlow.emit(DoSeeCardItem.DoSeeEmptySectionCard(null, context = context))
                    }
                }

                is ShowUiModel -> {
                    // Shows are paired with their property names as `AttractionPropertyItem`
                    // entries.
                    val attracs = arrayListOf<AttractionPropertyItem>()
                    attractions.forEach { attraction ->
                        attracs.add(
                            AttractionPropertyItem(
                                attraction,
                                fetchPropertyName(attraction.propCode ?: "")
                            )
                        )
                    }
                    if (attracs.isNotEmpty()) {
                        sectionCardsFlow.emit(
                            DoSeeCardItem.DoSeeShowAttractionSectionCard(
                                null,
                                context = context,
                                doSeeAttractionCards = attracs,
                            )
                        )
                    } else {
                        sectionCardsFlow.emit(DoSeeCardItem.DoSeeEmptySectionCard(null, context = context))
                    }
                }

                is ThingToDoUiModel -> {
                    // Things to do are paired with their property names as `AttractionPropertyRow`
                    // entries.
                    val attracs = arrayListOf<AttractionPropertyRow>()
                    attractions.forEach { attraction ->
                        attracs.add(
                            AttractionPropertyRow(
                                attraction,
                                fetchPropertyName(attraction.propCode ?: "")
                            )
                        )
                    }
                    if (attracs.isNotEmpty()) {
                        sectionCardsFlow.emit(
                            DoSeeCardItem.DoSeeThingsToDoAttractionSectionCard(
                                null,
                                context = context,
                                doSeeAttractionCards = attracs,
                            )
                        )
                    } else {
                        sectionCardsFlow.emit(DoSeeCardItem.DoSeeEmptySectionCard(null, context = context))
                    }
                }

                else -> {
                    // Covers an empty input list and any first element that is none of the four
                    // handled UI model types.
                    sectionCardsFlow.emit(DoSeeCardItem.DoSeeEmptySectionCard(null, context = context))
                }
            }
        }
    }

    // featured cards
    fun emitFeaturedSectionCard(
        context: Context?,
        prireZo: ArrayList<TargetCard>
    ) {
        // Assigns synchronously and replaces any earlier featured card. With a null context, the
        // title is null too.
        featuredCardFlow.value =
            DoSeeCardItem.DoSeeFeaturedSectionCard(
                title = context?.getString(StringResources.featured_section_title),
                context = context,
                locationList = prireZo
            )
    }

    fun clearFeaturedCard() {
        // Runs synchronously, like the featured emit call, and removes the featured card from the
        // combined list.
        featuredCardFlow.value = null
    }
}
