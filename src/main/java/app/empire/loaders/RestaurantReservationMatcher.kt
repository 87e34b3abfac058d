/*
 * Finds the restaurant a reservation refers to by resolving its property's market code to a
 * market, loading that market's restaurants, and taking the first whose OpenTable RID matches
 * ignoring case; a null at any step gives null.
 */
package app.empire.loaders

import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.reservations.entity.RestaurantReservation

class RestaurantReservationMatcher(
    private val restaurantsForMarketLoader: RestaurantsForMarketLoader,
    private val getMarketForMarketCodeUseCase: GetMarketForMarketCodeUseCase,
) {
    /**
     * The market lookup and restaurant load still run when the reservation has no OpenTable id,
     * because that check happens only inside find.
     */
    suspend fun findRestaurantUiModel(reservation: RestaurantReservation): RestaurantUiModel? {
        // A reservation without an RID matches no restaurant.
        return reservation.property?.marketCode?.let { marketCode ->
            getMarketForMarketCodeUseCase.getMarketForMarketCode(marketCode)
        }?.let { market ->
            restaurantsForMarketLoader.getRestaurantsForMarket(market)
        }?.find { restaurant ->
            reservation.openTableId != null &&
                restaurant.openTableRID.equals(reservation.openTableId, true)
        }
    }
}
