package app.empire.loaders

import app.attractions.cache.AttractionsCache
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

/** A restaurant of the markets loaded so far, by id; null when none. */
class GetSingleRestaurantByIdUseCase(
    private val attractionsCache: AttractionsCache,
) {
    /** [locationUpdate] leaves the cached list as it is; only the id decides. */
    suspend fun execute(id: String, locationUpdate: Boolean): RestaurantUiModel? =
        attractionsCache.getCachedRestaurants().firstOrNull { it.id == id }
}
