/*
 * Serves the mobile card list from memory and calls the service only when the MOBILE_CARDS cache
 * entry is not valid. refreshCards holds a mutex, so callers take turns and later ones can use the
 * list stored by an earlier call. A non-empty successful result marks the entry refreshed and
 * replaces the stored list. An empty or failed result is returned as is and leaves the cache
 * untouched.
 */
package app.galmevel

import app.lorvalin.GalmeVelService
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import org.koin.core.component.KoinComponent
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import org.koin.core.component.inject

/**
 * Mobile Cards in app cache repository.
 */
class GalmeVelRepository : ExpiringCache(), CardRepository, KoinComponent {

    companion object {
        private val CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

    private val service: GalmeVelService by inject()

    private var cards: List<DrawrCard> = emptyList()

    private val mutex = Mutex()

    override suspend fun refreshCards(): OpResult<List<DrawrCard>> {
        mutex.withLock {
            if (!isValid(CardType.MOBILE_CARDS)) {
                val result = service.getGalmeVel()
                // For a null or empty list, refresh is skipped and the stored cards and cache time
                // stay as they were.
                if (result.successData != null && result.successData!!.isNotEmpty()) {
                    refresh(CardType.MOBILE_CARDS)
                    result.successData?.let { cards = it.toList() }
                }
                return result
            }
            // toList returns a new list, so callers cannot change the stored one.
            return OpResult.Successful(cards.toList())
        }
    }

    /**
     * The only entry has a one-hour period, and its cache time starts at Long.MIN_VALUE, the
     * earliest possible time.
     */
    private val cacheEntries: Map<CacheKey, CacheInfo> = mapOf(
        CardType.MOBILE_CARDS to CacheInfo(
            cachePeriod = CACHE_TTL_MILLIS,
            cacheTimeMillis = Long.MIN_VALUE
        )
    )
    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheEntries

    enum class CardType : CacheKey {
        /**
         * Mobile Cards.
         */
        MOBILE_CARDS,
    }
}
