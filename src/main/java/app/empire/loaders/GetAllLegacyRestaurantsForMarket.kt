package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

/** Every restaurant of a market from the legacy attractions feed, cached by [AttractionsCache]. */
class GetAllLegacyRestaurantsForMarket(
    private val attractionsCache: AttractionsCache,
) {
    suspend fun getRestaurants(market: Market): List<RestaurantUiModel> = attractionsCache.loadRestaurants(market)
}
