/*
 * Finds the first market whose destination name equals the given name, ignoring case, among all
 * markets the repository loads.
 */
package app.empire.loaders

import app.util3.isNotBlank
import com.velverel.playbytr.empire.model.Market

class MarketByNameFinder(
    private val marketDataRepository: MarketDataRepository,
) {

    suspend fun findMarketByDestination(destinationName: String?): Market? {
        // A null name, a name failing isNotBlank, or a null market list all give null without any
        // search.
        if (destinationName != null && destinationName.isNotBlank()) {
            val allDestinations = marketDataRepository.loadAllMarkets() ?: return null
            for (destination in allDestinations) {
                val name = destination.destinationName
                if (name?.equals(destinationName, ignoreCase = true) ?: false) {
                    return destination
                }
            }
        }
        return null
    }
}
