/*
 * Loads show UI models for a market through the market fetcher, then applies the same El Dorado
 * property filter using the session store.
 */
package app.empire.loaders

import com.velverel.playbytr.attractions.model.filterValidElDoradoProperties
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import app.flags.SessionStore

class ShowsForMarketLoader(
    private val getAllLegacyShowsForMarket: MarketFetcher,
    private val velverelSharedPreferences: SessionStore,
) {
    suspend fun getShowsForMarket(market: Market): List<ShowUiModel> {

        val list = arrayListOf<ShowUiModel>()
        list.addAll(getAllLegacyShowsForMarket.loadMarket(market))

        // Any exception from the filter or the cast falls back to the full, unfiltered list.
        return try {
            list.filterValidElDoradoProperties(velverelSharedPreferences) as List<ShowUiModel>
        } catch (ex: Exception) {
            list
        }
        }
    }
