package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel

/** Every thing to do of a market from the legacy attractions feed, cached by [AttractionsCache]. */
class GetLegacyThingsToDoForMarketUseCase(
    private val attractionsCache: AttractionsCache,
) {
    suspend fun getThingsToDo(market: Market): List<ThingToDoUiModel> = attractionsCache.loadThingsToDo(market)
}
