/*
 * Loads a market's things-to-do through the attractions cache and returns the cache's result as
 * is.
 */
package app.empire.loaders

import com.velverel.playbytr.empire.model.Market
import app.attractions.cache.AttractionsCache

class MarketRefresher(
    private val empireRepo: AttractionsCache,
) {
    suspend fun loadMarketDetails(market: Market) =
        empireRepo.loadThingsToDo(market)
}
