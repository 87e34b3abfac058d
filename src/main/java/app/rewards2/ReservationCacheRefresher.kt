/*
 * On the IO dispatcher, checks whether the injected EKeyCytemexRepository holds a valid entity for
 * a reservation id.
 */
package app.rewards2

import app.ekey.EKeyCytemexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReservationCacheRefresher : KoinComponent {

    private val cache by inject<EKeyCytemexRepository>()

    /**
     * The caller gets back whatever hasValidEntity returns.
     */
    suspend fun refreshKey(resId: String) = withContext(Dispatchers.IO) {
        cache.hasValidEntity(resId)
    }
}
