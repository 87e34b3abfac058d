/*
 * Loads restaurant UI models for a market from the legacy source and narrows them with the El
 * Dorado property filter, which reads the session store.
 */
package app.empire.loaders

import com.velverel.playbytr.attractions.model.filterValidElDoradoProperties
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import app.flags.SessionStore

class RestaurantsForMarketLoader(
    private val getAllLegacyRestaurantsForMarket: GetAllLegacyRestaurantsForMarket,
    private val velverelSharedPreferences: SessionStore,
) {
    suspend fun getRestaurantsForMarket(market: Market): List<RestaurantUiModel> {

        val list = arrayListOf<RestaurantUiModel>()
        list.addAll(getAllLegacyRestaurantsForMarket.getRestaurants(market))

        // If the filter or the list cast throws, the unfiltered legacy list is returned instead of
        // the exception propagating.
        return try {
            list.filterValidElDoradoProperties(velverelSharedPreferences) as List<RestaurantUiModel>
        } catch (ex: Exception) {
            list
        }
        }
    }
