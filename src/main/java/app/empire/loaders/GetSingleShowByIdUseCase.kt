package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel

/** A show of the markets loaded so far, by id; null when none. */
class GetSingleShowByIdUseCase(
    private val attractionsCache: AttractionsCache,
) {
    suspend fun execute(id: String): ShowUiModel? = attractionsCache.getCachedShows().firstOrNull { it.id == id }
}
