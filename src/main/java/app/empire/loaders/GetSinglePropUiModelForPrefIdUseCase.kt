package app.empire.loaders

import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

/** The property whose preference id is [prefId], from all properties; null when none. */
class GetSinglePropUiModelForPrefIdUseCase(
    private val properties: PropertyFetcher,
) {
    suspend fun execute(prefId: String): PropertyUiModel? =
        properties.loadAllProperties().firstOrNull { it.preferenceId.equals(prefId, true) }
}
