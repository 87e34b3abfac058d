package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel

/** Every show of a market from the legacy attractions feed, cached by [AttractionsCache]. */
class GetAllLegacyShowsForMarket(
    private val attractionsCache: AttractionsCache,
) {
    suspend fun getShows(market: Market): List<ShowUiModel> = attractionsCache.loadShows(market)
}
