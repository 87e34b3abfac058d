package app.rewards2

import app.reservations.cache.ReservationCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class StringKeyResultLoader : KoinComponent {
    
    suspend fun lookupByKey(key: String): Any? {
        // The cached result lookup runs on the IO dispatcher, whatever thread calls this.
        return withContext(Dispatchers.IO) {
            ReservationCache.getHotelDetailResult(key)
        }
    }
}
