package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel

/** A thing to do of the markets loaded so far, by id; null when none. */
class GetSingleThingToDoByIdUseCase(
    private val attractionsCache: AttractionsCache,
) {
    suspend fun execute(id: String): ThingToDoUiModel? = attractionsCache.getCachedThingsToDo().firstOrNull { it.id == id }
}
