/*
 * Reads a hotel reservation from the shared reservation cache by key, switching to the IO
 * dispatcher for the read.
 */
package app.rewards2

import com.velverel.playbytr.reservations.entity.HotelReservation

import app.reservations.cache.ReservationCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class StringKeyLoader : KoinComponent {
    
    suspend fun lookupByKey(key: String): HotelReservation? {
        return withContext(Dispatchers.IO) {
            ReservationCache.getHotelDetailCached(key)
        }
    }
}
