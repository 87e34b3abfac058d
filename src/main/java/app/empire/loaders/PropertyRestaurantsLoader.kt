package app.empire.loaders

import app.filters.MarketFilter
import app.rewards2.PropertyFetcher
import kotlinx.coroutines.withContext
import wi.Y_2

/**
 * Fetches all properties and passes them, together with the given market code, to [MarketFilter].
 */
class PropertyRestaurantsLoader(
    private val allPropertyUiModelsUseCase: PropertyFetcher
) {
    /**
     * Runs inside Y_2.b()'s context, so callers need not switch dispatchers; MarketFilter's result
     * is returned unchanged.
     */
    suspend fun fetchPropertyRestaurants(marketCode: String) = withContext(Y_2.b()) {
        val propertyUiModels = allPropertyUiModelsUseCase.loadAllProperties()

        val propertyRestaurants = MarketFilter.filter(marketCode, propertyUiModels)

        return@withContext propertyRestaurants
    }
}
