/*
 * Pairs a cache period with the mutable time at which the entry expires.
 */
package app.util3

data class CacheInfo(val cachePeriod: Long, var cacheTimeMillis: Long, val qualifier : String? = null)
