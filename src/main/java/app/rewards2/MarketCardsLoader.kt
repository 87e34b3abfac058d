/*
 * Resolves a market code, preferring CurrentMarketManager and otherwise the first fetched store
 * market that contains the device location. It then loads target sections and galmeVel cards and
 * merges both into one MarketingCardData on the IO dispatcher.
 */
package app.rewards2

import app.location.CurrentMarketManager
import app.location.LocationController
import app.location.toMarket
import app.prirezo.PrireZoLoader
import com.velverel.playbytr.home.domain.MarketingCardData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MarketCardsLoader : KoinComponent {
    private val nearbySource: MarketLoader by inject()
    private val marketRepository: GetGalmeVelUseCase by inject()
    private val cardRepository: PrireZoLoader by inject()

    suspend fun fetchMarketCards(): MarketingCardData {
        // The scope inherits the caller's Job, so these async children are cancelled together with
        // the caller.
        val scope = CoroutineScope(currentCoroutineContext() + kotlinx.coroutines.Dispatchers.IO)
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            var marketCode = CurrentMarketManager.currentMarket?.marketCode
            if (marketCode == null) {
                // Fall back to the market that contains the current location
                val latLng = LocationController.getLatLng()
                if (latLng != null) {
                    // A failed store fetch gives null here, so the market code stays null instead
                    // of throwing.
                    val close = nearbySource.fetchStores().getOrNull()?.map { it.toMarket() }?.firstOrNull {
                        with(CurrentMarketManager) { it.isLatLngInMarket(latLng) }
                    }

                    if (close != null) {
                        marketCode = close.marketCode
                    }
                }
            }
            val marketId = marketCode ?: ""

            // This block only hands back the injected repository; its galmeVel load runs later
            // inside the combining block.
            val marketingCards = scope.async { marketRepository }
            val cards = scope.async {
                cardRepository.loadTargetSections(marketId)
            }
            return@withContext scope.async {
                // A null galmeVel result becomes an empty list instead of failing the whole load.
                val galmeVel = marketingCards.await().loadGalmeVel().getSuccessData() ?: emptyList()
                val target = cards.await()
                MarketingCardData(ArrayList(galmeVel), ArrayList(target))
            }
        }.await()
    }
}
