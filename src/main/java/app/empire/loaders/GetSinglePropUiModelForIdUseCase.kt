package app.empire.loaders

import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/** The property whose id or property code is [id], from all properties; null when none. */
class GetSinglePropUiModelForIdUseCase(
    private val properties: PropertyFetcher,
) {
    suspend fun execute(id: String): PropertyUiModel? =
        properties.loadAllProperties().firstOrNull { it.id.equals(id, true) || it.propCode.equals(id, true) }
}
