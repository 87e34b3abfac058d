/*
 * Loads things-to-do UI models for a market through the market refresher's detail load, then
 * filters them with the session store.
 */
package app.empire.loaders

import com.velverel.playbytr.attractions.model.filterValidElDoradoProperties
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import app.flags.SessionStore

class ThingsToDoForMarketLoader(
    private val getLegacyThingsToDoForMarketUseCase: MarketRefresher,
    private val velverelSharedPreferences: SessionStore,
) {
    suspend fun getThingsToDoForMarket(market: Market): List<ThingToDoUiModel> {

        // The loaded items are copied into a new ArrayList, and the filter runs on that copy.
        val list = arrayListOf<ThingToDoUiModel>()
        list.addAll(getLegacyThingsToDoForMarketUseCase.loadMarketDetails(market))

        // On any exception, the unfiltered copy is returned.
        return try {
            list.filterValidElDoradoProperties(velverelSharedPreferences) as List<ThingToDoUiModel>
        } catch (ex: Exception) {
            list
        }
        }
    }
