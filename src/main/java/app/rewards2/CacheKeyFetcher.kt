/*
 * Checks whether a reservation's key token is valid through the injected EKeyCytemexRepository.
 */
package app.rewards2

import app.ekey.EKeyCytemexRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CacheKeyFetcher : KoinComponent {

    private val cache by inject<EKeyCytemexRepository>()

    /**
     * The answer comes straight from isTokenValid, with no caching here.
     */
    suspend fun fetchKey(reservationId: String): Boolean =
        cache.isTokenValid(reservationId)
}
