/*
 * Serves restaurants, shows and things to do for a market from local storage, going to the rewards
 * service only when the stored copy is stale. Each fetch takes its type's mutex and asks
 * isCacheExpired whether the saved time for that type and market is over 60 minutes old. If so, it
 * calls the service; on success it tags items with the market code, records the time through
 * saveCacheTime, replaces the stored rows and returns the new list, and on failure it returns
 * stored rows. clearAttractionCache resets both the saved times and the stored attractions.
 */
package com.velverel.playbytr.attractions.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.rewards3.RewardsRepository
import app.uimapper.RestaurantMapper
import com.velverel.playbytr.attractions.model.BaseAttraction
import app.util3.Logger
import com.velverel.playbytr.attractions.model.Restaurant
import com.velverel.playbytr.attractions.model.Show
import com.velverel.playbytr.attractions.model.ThingToDo
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * appScope runs the cache-time inserts, which are not awaited by the fetch that starts them.
 * ioDispatcher, Dispatchers.IO by default, runs the fetches, getAttraction and those inserts;
 * isCacheExpired and clearAttractionCache use Dispatchers.IO directly.
 */
class AttractionsRepository(
    private val velverelRewardsService: RewardsRepository,
    private val attractionsCachedTimeDao: AttractionsCachedTimeDao,
    private val attractionsDao: AttractionDao,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) {

    var refreshing = false

    // When saveCacheTime last ran in this process; null before any fetch is cached and after
    // clearAttractionCache.
    private var lastCacheTime: LocalDateTime? = null

    companion object

    // One lock per attraction type so concurrent fetches of the same type are serialized.
    val showsMutex = Mutex()
    val restaurantsMutex = Mutex()
    val activitiesMutex = Mutex()

    /**
     * Clears the cache times and all stored attractions so they are fetched again.
     * */
    suspend fun clearAttractionCache() {
        // Nulling lastCacheTime makes isCacheExpiredFor return true. With the cached-time rows
        // deleted, isCacheExpired finds no descriptor row and returns true, so the next fetch of
        // every type goes to the network.
        withContext(Dispatchers.IO) {
            Logger.logDebug(
                "Attractions",
                "clearAttractionCache - clearing cache times to re-fetch data."
            )
            lastCacheTime = null
            attractionsCachedTimeDao.deleteAll()
            attractionsDao.deleteAll()
            attractionsDao.clear()
            attractionsDao.purge()
            attractionsDao.deleteAllTypes()
        }
    }

    /**
     * The stored restaurant (as its UI model, which the map's booking takes), show or thing to do
     * with this preference id, or null.
     */
    fun getAttraction(id: String): LiveData<BaseAttraction?> = liveData(ioDispatcher) {
        // The show query runs only when the mapped restaurant is null, and the thing-to-do query
        // only when the show is also null, so the first match in that order wins. This block emits
        // that single value to observers.
        emit(RestaurantMapper.toUiModel(attractionsDao.getRestaurant(id)) ?: attractionsDao.getShow(id) ?: attractionsDao.getThingToDo(id))
    }

    suspend fun fetchRestaurants(market: Market): List<Restaurant> = withContext(ioDispatcher) {
        // The lock is taken before try and released in finally, so a throwing service or DAO call
        // still frees it. A second restaurants call waits here and then checks the cache again;
        // because the time insert is launched rather than awaited, it can still see an expired
        // entry.
        restaurantsMutex.lock()
        try {
            if (isCacheExpired(CacheKey.RESTAURANTS, market)) {

                // Copies the market code into a new string; if that throws, the original code is
                // used. A null code skips the tagging below.
                val marketCode =
                    market.marketCode?.let {
                        try {
                            StringBuilder(it).toString()
                        } catch (e: Exception) {
                            it
                        }
                    }

                // Fetch from network.
                velverelRewardsService.fetchRestaurants(market).let {
                    when (it) {
                        is OpResult.Successful -> {
                            // Inside this let, market names the copied code string and shadows the
                            // Market parameter. The saveCacheTime and DAO calls after it use the
                            // parameter again.
                            marketCode?.let { market ->
                                it.data.mRestaurants.forEach { restaurant ->
                                    restaurant.market = market
                                }
                            }

                            // Save the last retrieved cache time.
                            saveCacheTime(CacheKey.RESTAURANTS, market)

                            // The time is saved before this check, so an empty successful response
                            // also counts as fresh for 60 minutes. A null or empty list becomes
                            // emptyList(); otherwise the items are copied into a new ArrayList.
                            val restaurants =
                                if (it.data.mRestaurants.isNullOrEmpty()) emptyList()
                                else ArrayList(it.data.mRestaurants)

                            // Clear previous data.
                            attractionsDao.deleteById(market.marketCode ?: "")

                            // Save into db if anything is returned.
                            if (restaurants.isNotEmpty()) {
                                // This is reached only for a non-empty list, after the delete
                                // above has already run for the market code.
                                attractionsDao.updateAll(restaurants)
                            }

                            // Returns from the let lambda, which makes the list the value of
                            // withContext and so the method's result.
                            return@let restaurants
                        }
                        is OpResult.Failure -> {
                            Logger.logInfo(
                                "Attractions",
                                "restaurantDestinationRequest: error (returning cached data)."
                            )

                            // No cache time is saved on failure, so the next call within the hour
                            // tries the network again.
                            attractionsDao.getAllByCategory(market.marketCode ?: "")
                        }
                    }
                }
            } else {
                // Fetch from db.
                attractionsDao.getAllByCategory(market.marketCode ?: "")
            }

        } finally {
            restaurantsMutex.unlock()
        }
    }

    suspend fun fetchShows(market: Market): List<Show> = withContext(ioDispatcher) {
        showsMutex.lock()
        try {
            // Same flow as fetchRestaurants, but for shows, using showsMutex and CacheKey.SHOWS.
            if (isCacheExpired(CacheKey.SHOWS, market)) {

                val marketCode =
                    market.marketCode?.let {
                        try {
                            StringBuilder(it).toString()
                        } catch (e: Exception) {
                            it
                        }
                    }

                // Fetch from network.
                velverelRewardsService.fetchShows(market).let {
                    when (it) {
                        is OpResult.Successful -> {
                            marketCode?.let { market ->
                                it.data.mShows.forEach { show ->
                                    show.market = market
                                }
                            }

                            // Save the last retrieved cache time.
                            saveCacheTime(CacheKey.SHOWS, market)

                            val shows =
                                if (it.data.mShows.isNullOrEmpty()) emptyList()
                                else ArrayList(it.data.mShows)

                            // Clear previous data.
                            attractionsDao.deleteThingToDo(market.marketCode ?: "")

                            // Save into db if anything is returned.
                            if (shows.isNotEmpty()) {
                                // Skipped when the service sends no shows; the delete call above
                                // runs either way.
                                attractionsDao.upsertAll(shows)
                            }

                            return@let shows
                        }
                        is OpResult.Failure -> {
                            Logger.logInfo(
                                "Attractions",
                                "showDestinationRequest: error (returning cached data)."
                            )

                            // Stored shows are returned, and the cache stays expired, so the next
                            // call retries the service.
                            attractionsDao.getAllByType(market.marketCode ?: "")
                        }
                    }
                }
            } else {
                // Fetch from db.
                attractionsDao.getAllByType(market.marketCode ?: "")
            }

        } finally {
            showsMutex.unlock()
        }
    }

    suspend fun fetchThingsToDo(market: Market): List<ThingToDo> = withContext(ioDispatcher) {
        activitiesMutex.lock()
        try {
            // Same flow as fetchRestaurants, but for things to do, using activitiesMutex and
            // CacheKey.ACTIVITIES.
            if (isCacheExpired(CacheKey.ACTIVITIES, market)) {

                val marketCode =
                    market.marketCode?.let {
                        try {
                            StringBuilder(it).toString()
                        } catch (e: Exception) {
                            it
                        }
                    }

                // Fetch from network.
                velverelRewardsService.fetchThingsToDo(market).let {
                    when (it) {
                        is OpResult.Successful -> {
                            marketCode?.let { market ->
                                it.data.mThingsTodo.forEach { ttd ->
                                    ttd.market = market
                                }
                            }

                            // Save the last retrieved cache time.
                            saveCacheTime(CacheKey.ACTIVITIES, market)

                            val thingsToDo =
                                if (it.data.mThingsTodo.isNullOrEmpty()) emptyList()
                                else ArrayList(it.data.mThingsTodo)

                            // Clear previous data.
                            attractionsDao.deleteByType(market.marketCode ?: "")

                            // Save into db if anything is returned.
                            if (thingsToDo.isNotEmpty())
                                // The if has no braces, so only this insert depends on the list
                                // being non-empty; the return below always runs.
                                attractionsDao.insertAll(thingsToDo)

                            return@let thingsToDo
                        }
                        is OpResult.Failure -> {
                            Logger.logInfo(
                                "Attractions",
                                "thingsToDoDestinationRequest: error (returning cached data)."
                            )
                            // Stored things to do are returned with no cache time saved, so the
                            // next call tries the service again.
                            attractionsDao.getAllByProperty(market.marketCode ?: "")
                        }
                    }
                }
            } else {
                // Fetch from db.
                attractionsDao.getAllByProperty(market.marketCode ?: "")
            }

        } finally {
            activitiesMutex.unlock()
        }
    }

    private suspend fun isCacheExpired(type: CacheKey, market: Market) =
        withContext(Dispatchers.IO) {
            // The descriptor combines the type and the market, so restaurants for one market never
            // share a saved time with shows or with another market.
            val descriptor = type.tableNameFor(market)
            val cachedTimeObject = attractionsCachedTimeDao.findByDescriptor(descriptor)

            if (cachedTimeObject == null) {
                true
            } else {
                // The limit is 3,600,000 ms, and the comparison is strict. A time saved at 10:00
                // is still fresh at exactly 11:00 but expired at 11:00:01, which is 3,601,000 ms
                // later.
                val timeExpired =
                    cachedTimeObject.time.until(LocalDateTime.now(), ChronoUnit.MILLIS) >
                            TimeUnit.MINUTES.toMillis(60)
                timeExpired
            }
        }

    /**
     * True when no attraction list has been cached in this process, or the latest cache time is
     * more than 60 minutes old (the same limit as isCacheExpired).
     */
    fun isCacheExpiredFor(): Boolean =
        lastCacheTime?.let {
            // This reads only the in-memory lastCacheTime, not the stored rows, so after a process
            // restart it returns true until some fetch succeeds again.
            it.until(LocalDateTime.now(), ChronoUnit.MILLIS) > TimeUnit.MINUTES.toMillis(60)
        } ?: true

    private fun saveCacheTime(type: CacheKey, market: Market) {
        // Set synchronously and shared by all types and markets, so one successful fetch of any
        // type makes isCacheExpiredFor false.
        lastCacheTime = LocalDateTime.now()
        // The insert runs on appScope and the caller does not wait for it. It is therefore not
        // covered by the caller's mutex, and a later isCacheExpired call may still find the older
        // row.
        appScope.launch(ioDispatcher) {
            val descriptor = type.tableNameFor(market)
            // The time is read again inside the coroutine, so the stored time can fall slightly
            // after lastCacheTime.
            val currentTime = LocalDateTime.now()

            val cachedTime = AttractionsCachedTime(descriptor, currentTime)
            attractionsCachedTimeDao.insert(cachedTime)
        }
    }

}
