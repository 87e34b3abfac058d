package app.empire.loaders

import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/**
 * Fetches all properties and returns the one whose preferenceId matches the given id (case-insensitive).
 * Uses only [PropertyFetcher].
 */
class PropertyByPreferenceIdFinder(
    private val propertyFetcher: PropertyFetcher
) {
    /**
     * First match ignoring case, or null; a null preferenceId never matches, since id is non-null.
     */
    suspend fun findPropertyByPreferenceId(id: String): PropertyUiModel? {
        return propertyFetcher.loadAllProperties()
            .firstOrNull { it.preferenceId.equals(id, ignoreCase = true) }
    }
}
