package app.empire.loaders

import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/** Looks up one property of all properties by its property code (ignoring case); null when none. */
class AttractionRepository(
    private val properties: PropertyFetcher,
) {
    suspend fun getPropertyUiModel(propCode: String): PropertyUiModel? =
        properties.loadAllProperties().firstOrNull { it.propCode.equals(propCode, true) }
}
