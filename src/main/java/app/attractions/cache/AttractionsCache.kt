/*
 * Keeps in-memory lists of restaurant, show and thing-to-do UI models and decides per request
 * whether to reuse them or refetch from the repository. Each load method takes that category's
 * mutex, asks the base class's isValid about the matching legacy key and checks that the list
 * holds an item for the requested market; otherwise it fetches, maps, replaces the list and calls
 * refresh on that key. Callers always get an ArrayList copy. cacheMap hands the TTLs to
 * ExpiringCache, and clearCache works on stored cache times through the DAO.
 */
package app.attractions.cache

import app.empire.dao.CachedTimeDao
import app.uimapper.RestaurantListMapper
import app.uimapper.ShowListMapper
import app.uimapper.ThingToDoListMapper
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.Logger
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttractionsCache : ExpiringCache(), KoinComponent {

  companion object {
    private val RESTAURANT_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val OPEN_TABLE_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val SHOWS_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val THINGS_TO_DO_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    // legacy
    private val LEGACY_RESTAURANTS_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val LEGACY_SHOWS_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
    private val LEGACY_THINGS_TO_DO_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
  }

  enum class AttractionCategory2 : CacheKey {
    RESTAURANT,
    OPEN_TABLE_RESTAURANT,
    SHOWS,
    THINGS_TO_DO,
    LEGACY_MARKET_RESTAURANTS,
    LEGACY_MARKET_SHOWS,
    LEGACY_MARKET_THINGS_TO_DO
  }

  private val repository: AttractionsRepository by inject()
  private val cachedTimeDao: CachedTimeDao by inject()
  /**
   * Each list holds only the last fetch result, so loading another market replaces the previous
   * market's items instead of adding to them.
   */
  private val restaurants = mutableListOf<RestaurantUiModel>()
  private val shows = mutableListOf<ShowUiModel>()
  private val thingsToDo = mutableListOf<ThingToDoUiModel>()

  /**
   * All entries use a one-hour TTL and start with Long.MIN_VALUE as their second value; only the
   * three legacy keys are refreshed or checked in this class.
   */
  private val cacheMap: Map<CacheKey, CacheInfo> = mapOf(
    AttractionCategory2.RESTAURANT to CacheInfo(RESTAURANT_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.OPEN_TABLE_RESTAURANT to CacheInfo(OPEN_TABLE_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.SHOWS to CacheInfo(SHOWS_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.THINGS_TO_DO to CacheInfo(THINGS_TO_DO_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.LEGACY_MARKET_RESTAURANTS to CacheInfo(LEGACY_RESTAURANTS_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.LEGACY_MARKET_SHOWS to CacheInfo(LEGACY_SHOWS_TTL_MILLIS, Long.MIN_VALUE),
    AttractionCategory2.LEGACY_MARKET_THINGS_TO_DO to CacheInfo(LEGACY_THINGS_TO_DO_TTL_MILLIS, Long.MIN_VALUE)
  )

  override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

  /**
   * One mutex per category, so loads of different categories can run at the same time while two
   * loads of the same category run one after another.
   */
  private val restaurantsMutex = Mutex()
  private val showsMutex = Mutex()
  private val thingsToDoMutex = Mutex()

  private suspend fun hasLegacyRestaurants(market: Market): Boolean {
    return withContext(Dispatchers.IO) {
      // An empty list makes any() false, so a fetch that returned no items is repeated on every
      // load even while the legacy entry is still valid.
      restaurants.any { market.marketCode == it.market } && isValid(AttractionCategory2.LEGACY_MARKET_RESTAURANTS)
    }
  }

  private suspend fun hasLegacyShows(market: Market): Boolean {
    return withContext(Dispatchers.IO) {
      shows.any { market.marketCode == it.market } && isValid(AttractionCategory2.LEGACY_MARKET_SHOWS)
    }
  }

  private suspend fun hasLegacyThingsToDo(market: Market): Boolean {
    return withContext(Dispatchers.IO) {
      thingsToDo.any { market.marketCode == it.market } && isValid(AttractionCategory2.LEGACY_MARKET_THINGS_TO_DO)
    }
  }

  /**
   * Takes no lock itself; it is only called from loadRestaurants while restaurantsMutex is held.
   */
  private suspend fun fetchRestaurants(market: Market): List<RestaurantUiModel> {
    @Suppress("UNCHECKED_CAST")
    val models = RestaurantListMapper.toUiModels(repository.fetchRestaurants(market)) as List<RestaurantUiModel>
    restaurants.clear()
    restaurants.addAll(models)
    refresh(AttractionCategory2.LEGACY_MARKET_RESTAURANTS)
    // The copy keeps callers from seeing a later clear and addAll on the shared list.
    return ArrayList(restaurants)
  }

  private suspend fun fetchShows(market: Market): List<ShowUiModel> {
    @Suppress("UNCHECKED_CAST")
    val models = ShowListMapper.toUiModels(repository.fetchShows(market)) as List<ShowUiModel>
    shows.clear()
    shows.addAll(models)
    refresh(AttractionCategory2.LEGACY_MARKET_SHOWS)
    return ArrayList(shows)
  }

  /**
   * Refetches unconditionally, skipping the validity check, but under the same mutex as
   * loadThingsToDo.
   */
  suspend fun fetchThingsToDo(market: Market): List<ThingToDoUiModel> {
    thingsToDoMutex.withLock { return fetchThingsToDoLocked(market) }
  }

  /**
   * Split out because a Kotlin Mutex is not reentrant: calling fetchThingsToDo from inside
   * loadThingsToDo's lock would suspend forever.
   */
  private suspend fun fetchThingsToDoLocked(market: Market): List<ThingToDoUiModel> {
    @Suppress("UNCHECKED_CAST")
    val models = ThingToDoListMapper.toUiModels(repository.fetchThingsToDo(market)) as List<ThingToDoUiModel>
    thingsToDo.clear()
    thingsToDo.addAll(models)
    refresh(AttractionCategory2.LEGACY_MARKET_THINGS_TO_DO)
    return ArrayList(thingsToDo)
  }

  /**
   * Reads without taking any mutex, returning a snapshot of whatever the last fetch stored,
   * possibly for another market or already expired.
   */
  fun getCachedRestaurants(): List<RestaurantUiModel> {
    return ArrayList(restaurants)
  }

  fun getCachedShows(): List<ShowUiModel> {
    return ArrayList(shows)
  }

  fun getCachedThingsToDo(): List<ThingToDoUiModel> {
    return ArrayList(thingsToDo)
  }

  /**
   * Only the DAO is cleared here; the in-memory lists and the validity state kept by ExpiringCache
   * are not touched by this code.
   */
  suspend fun clearCache() {
    withContext(Dispatchers.IO) {
      Logger.logDebug("Attractions", "clearEmpireCache - clearing cache times to re-fetch data.")
      cachedTimeDao.clearAll()
    }
  }

  suspend fun loadRestaurants(market: Market): List<RestaurantUiModel> {
    restaurantsMutex.withLock {
      // Example: after a fetch for market A, loading market B finds no item with B's code and
      // refetches, even inside the TTL.
      if (hasLegacyRestaurants(market)) return ArrayList(restaurants)
      return fetchRestaurants(market)
    }
  }

  suspend fun loadShows(market: Market): List<ShowUiModel> {
    showsMutex.withLock {
      if (hasLegacyShows(market)) return ArrayList(shows)
      return fetchShows(market)
    }
  }

  suspend fun loadThingsToDo(market: Market): List<ThingToDoUiModel> {
    thingsToDoMutex.withLock {
      if (hasLegacyThingsToDo(market)) return ArrayList(thingsToDo)
      return fetchThingsToDoLocked(market)
    }
  }
}
