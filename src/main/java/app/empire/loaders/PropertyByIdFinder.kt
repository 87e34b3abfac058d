package app.empire.loaders

import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/**
 * Fetches all properties and returns the one whose id matches the given id (case-insensitive).
 * Uses only [PropertyFetcher].
 */
class PropertyByIdFinder(
    private val propertyFetcher: PropertyFetcher
) {
    /**
     * Reloads every property on each call; null if none match, first match wins on duplicates.
     */
    suspend fun findPropertyById(id: String): PropertyUiModel? {
        return propertyFetcher.loadAllProperties()
            .firstOrNull { it.id.equals(id, ignoreCase = true) }
    }
}
