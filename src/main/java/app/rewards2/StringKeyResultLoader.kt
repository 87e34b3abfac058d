/*
 * Looks up a hotel reservation in the shared cache by key on the IO dispatcher, returning the
 * cache's OpResult wrapper rather than a nullable value.
 */
package app.rewards2

import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

import app.reservations.cache.ReservationCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class StringKeyResultLoader : KoinComponent {
    
    suspend fun lookupByKey(key: String): OpResult<HotelReservation> {
        return withContext(Dispatchers.IO) {
            ReservationCache.getHotelDetailResult(key)
        }
    }
}
