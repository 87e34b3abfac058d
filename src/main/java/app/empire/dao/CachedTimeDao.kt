package app.empire.dao

/** When the Empire attraction tables were last filled (empire_attractions_cached_time_table). */
interface CachedTimeDao {
    fun clearAll()
}
