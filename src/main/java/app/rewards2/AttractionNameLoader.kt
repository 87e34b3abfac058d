/*
 * Looks up an attraction's name through an injected PropertyByIdFinder, for use from coroutines.
 */
package app.rewards2

import app.empire.loaders.PropertyByIdFinder
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttractionNameLoader : KoinComponent {
    private val attractionRepository: PropertyByIdFinder by inject()

    /**
     * Returns an empty string when the id is null, no property matches, or the name is null.
     */
    suspend fun fetchAttractionName(attractionId: String?) =
        attractionId?.let { id ->
            attractionRepository.findPropertyById(id)?.name.orEmpty()
        } ?: ""

}
