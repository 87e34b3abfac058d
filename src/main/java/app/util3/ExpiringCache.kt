/*
 * Tracks validity for each key through CacheInfo expiry timestamps in a map that the subclass
 * supplies. The value storage methods default to doing nothing.
 */
package app.util3

abstract class ExpiringCache {
    abstract fun getCacheMap(): Map<CacheKey, CacheInfo>

    open fun getCachedValue(type: CacheKey): Any? {
        return null
    }

    open fun put(type: CacheKey, newValue: Any?) {
    }

    open fun invalidate(type: CacheKey) {
        // Long.MIN_VALUE is a marker that isValid treats as expired whatever the clock reads.
        getCacheMap()[type]?.apply { cacheTimeMillis = Long.MIN_VALUE }
    }

    open fun refresh(type: CacheKey) {
        // A period of 60000 refreshed at time T expires at T+60000.
        getCacheMap()[type]?.apply { cacheTimeMillis = (System.currentTimeMillis() + cachePeriod) }
    }

    open fun isValid(type: CacheKey): Boolean {
        getCacheMap()[type]?.let {
            return it.cacheTimeMillis != Long.MIN_VALUE && System.currentTimeMillis() < it.cacheTimeMillis
        }
        return false
    }
}
