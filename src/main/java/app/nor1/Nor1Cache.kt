/*
 * Stores reservation statuses in the database and treats them as cached until their UTC expiration
 * time. Lookups and writes go straight to the DAO rather than to an in-memory map.
 */
package app.nor1

import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import com.velverel.playbytr.nor1.db.Nor1Db
import com.velverel.playbytr.nor1.model.Nor1Status
import java.time.LocalDateTime
import java.time.ZoneOffset

class Nor1Cache(nor1DB: Nor1Db) : ExpiringCache()
{

    companion object

    /**
     * Always empty, so the map this class reports never holds entries.
     */
    private val statusCache = emptyMap<CacheKey, CacheInfo>()

    override fun getCacheMap(): Map<CacheKey, CacheInfo> = statusCache

    private val statusDao = nor1DB.getDao()
    /**
     * A status is returned only if it expires strictly after now (UTC). With expiry at 12:00, a
     * lookup at 11:59 returns it, while one at exactly 12:00 gives null.
     */
    override fun getCachedValue(type: CacheKey): Any? = when(type)
    {
        is ReservationKey -> keyOf(type)?.let { id ->
            statusDao.getById(id)?.takeIf { status ->
                status.cacheExpirationTime.isAfter(LocalDateTime.now(ZoneOffset.UTC))
            }
        }
        else -> null
    }

    /**
     * Other key types, null values and non-status values are ignored without an error.
     */
    override fun put(type: CacheKey, value: Any?)
    {
        when (type)
        {
            is ReservationKey -> value?.let { nor1Status ->
                if (nor1Status is Nor1Status) statusDao.insert(nor1Status)
            }
        }
    }

    private fun keyOf(type: CacheKey) :String?
    {
        return when(type)
        {
            is ReservationKey -> type.reservationId
            else -> null
        }
    }

    /**
     * Uses isBefore, so a row expiring exactly now is neither returned nor deleted until later.
     */
    fun evictExpired()
    {
        statusDao.getAll().forEach { status ->
            if (status.cacheExpirationTime.isBefore(LocalDateTime.now(ZoneOffset.UTC)))
                statusDao.deleteById(status.reservationId)
        }
    }
}
