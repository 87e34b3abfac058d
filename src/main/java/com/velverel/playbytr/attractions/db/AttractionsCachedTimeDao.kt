package com.velverel.playbytr.attractions.db

/** When each kind of attraction was last fetched for a market (attractions_cached_time_table). */
interface AttractionsCachedTimeDao {
    fun insert(cachedTime: AttractionsCachedTime)
    fun findByDescriptor(descriptor: String): AttractionsCachedTime?
    fun deleteAll()
}
