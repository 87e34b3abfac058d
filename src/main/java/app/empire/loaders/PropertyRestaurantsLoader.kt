package app.empire.loaders

import app.markets.MarketFilter
import app.rewards2.PropertyFetcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Fetches all properties and passes them, together with the given market code, to [MarketFilter].
 */
class PropertyRestaurantsLoader(
    private val allPropertyUiModelsUseCase: PropertyFetcher
) {
    /**
     * Runs on Dispatchers.IO, so callers need not switch dispatchers; MarketFilter's result
     * is returned unchanged.
     */
    suspend fun fetchPropertyRestaurants(marketCode: String) = withContext(Dispatchers.IO) {
        val propertyUiModels = allPropertyUiModelsUseCase.loadAllProperties()

        return@withContext MarketFilter.filterByMarketCode(marketCode, propertyUiModels)
    }
}
