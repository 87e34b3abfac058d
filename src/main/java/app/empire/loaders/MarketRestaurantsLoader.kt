/*
 * Loads a market's restaurants from the attractions cache after passing their featured, main and
 * secondary image references through the image URL helper.
 */
package app.empire.loaders

import app.util3.ImageUrlHelper
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.attractions.cache.AttractionsCache

class MarketRestaurantsLoader : KoinComponent {

    private val empireRepo: AttractionsCache by inject()
    private val imageResolver: ImageUrlHelper by inject()

    suspend fun loadRestaurants(market: Market): List<RestaurantUiModel> {
        // Resolves the image URLs of the loaded restaurants, then loads the list again
        empireRepo.loadRestaurants(market).forEach {
            // Each field is overwritten in place with the helper's result, so the restaurant
            // objects themselves are changed.
            it.featuredImage = imageResolver.buildImageUrl(it.featuredImage)
            it.mainImageUrl = imageResolver.buildImageUrl(it.mainImageUrl)
            // A null secondary list stays null; otherwise each entry is rebuilt into a new mutable
            // list.
            it.secondaryImageResources = it.secondaryImageResources?.map { url ->
                imageResolver.buildImageUrl(url)
            }?.toMutableList()
        }
        return empireRepo.loadRestaurants(market)
    }
}
