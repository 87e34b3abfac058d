/*
 * Loads a market's shows through the attractions cache and returns the cache's result as is.
 */
package app.empire.loaders

import com.velverel.playbytr.empire.model.Market
import app.attractions.cache.AttractionsCache

class MarketFetcher(
    private val empireRepo: AttractionsCache,
) {
    suspend fun loadMarket(market: Market) =
        empireRepo.loadShows(market)
}
