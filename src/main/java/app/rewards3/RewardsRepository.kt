/*
 * Wraps rewards API calls in NetworkRequestUtils.executeRequest, giving each one a short tag, and
 * returns OpResult values. The things-to-do, restaurant and show list fetches pass any returned
 * attractions to AppUtils.cacheAttraction before handing back the result. fetchMobileStatus lets
 * one caller in at a time through a mutex, retries the request, and always reports a successful
 * status. The class extends ExpiringCache with a single 15-minute EXPERIENCE_BALANCE entry, and
 * clearCache deletes the stored balance from preferences.
 */
package app.rewards3

import api.PlaybytrApi
import app.common.AppUtils
import app.flags.SessionStore
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.network.model.MobileStatusRequestBody
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.network.model.toNetworkStatus
import com.velverel.playbytr.responses.RestaurantResponse
import com.velverel.playbytr.responses.ShowResponse
import com.velverel.playbytr.responses.ThingsToDoResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * Repository for Rewards Experiences API endpoints.
 */
class RewardsRepository(
    velverelRewardsServiceApi: PlaybytrApi,
    velverelSharedPreferences: SessionStore
) : ExpiringCache() {

    private val rewardsApi: PlaybytrApi = velverelRewardsServiceApi
    private val preferences = velverelSharedPreferences
    /**
     * The preferences object is read once, at construction.
     */
    private val prefs = velverelSharedPreferences.getPreferences()

    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

    fun clearCache() {
        clearBalanceCache()
    }

    private fun clearBalanceCache() {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs.edit().remove("experience_balance").commit()
    }

    fun fetchThingsToDo(destination: Market): OpResult<ThingsToDoResponse> {
        // Retrofit's execute() blocks, so this method must run off the main thread.
        val result = NetworkRequestUtils.executeRequest("DAF") { rewardsApi.getThingsToDo(destination.destinationName).execute() }
        // A failure is returned unchanged. On success, the things-to-do attractions are cached
        // first, and a null list is skipped.
        when (result) {
            is OpResult.Failure -> {
                return result
            }
            is OpResult.Successful -> {
                cacheAttractions(result.data.mThingsTodo)
            }
        }
        return result
    }

    /**
     * The config result is returned without any caching.
     */
    fun fetchConfig() =
        NetworkRequestUtils.executeRequest("PBJ") { rewardsApi.getConfig().execute() }

    suspend fun fetchMobileStatus(mobileStatusRequestBody: MobileStatusRequestBody?, token: String?): OpResult<NetworkStatus> {
        mutex.withLock {
            // The block passed to retryUntilSuccess turns each attempt into either a NetworkStatus
            // success or the original failure.
            val result = NetworkRequestUtils.retryUntilSuccess(2) {
                val response = NetworkRequestUtils.executeRequest("MST") {
                    rewardsApi.getMobileStatus(mobileStatusRequestBody, token).execute()
                }
                when (response) {
                    is OpResult.Successful -> OpResult.Successful(response.data!!.toNetworkStatus())
                    is OpResult.Failure -> {
                        // Without a network connection the status is reported as normal
                        if (response.error.failureType == FailureType.NetworkFailure.NoNetwork) {
                            OpResult.Successful(NetworkStatus.NORMAL)
                        } else {
                            response
                        }
                    }
                }
            }
            // This never returns a Failure. For example, a server error that is still failing
            // after the retries becomes Successful(OUTAGE). The cast holds because the block only
            // builds successes that hold a NetworkStatus.
            return if (result is OpResult.Successful<*>) {
                OpResult.Successful(result.data as NetworkStatus)
            } else {
                OpResult.Successful(NetworkStatus.OUTAGE)
            }
        }
    }

    /**
     * Fetches the list of Restaurants for the given [destination].
     *
     * @param destination The destination.
     */
    fun fetchRestaurants(destination: Market): OpResult<RestaurantResponse> {
        // This uses the same DRF tag as fetchRestaurant.
        val result = NetworkRequestUtils.executeRequest("DRF") { rewardsApi.getRestaurants(destination.destinationName).execute() }
        when (result) {
            is OpResult.Failure -> {
                return result
            }
            is OpResult.Successful -> {
                cacheAttractions(result.data.mRestaurants)
            }
        }
        return result
    }

    /**
     * Fetches the list of Shows for the given [destination].
     *
     * @param destination The destination.
     */
    fun fetchShows(destination: Market): OpResult<ShowResponse> {
        // On success, the show attractions are cached before the result is returned.
        val result = NetworkRequestUtils.executeRequest("DEF") { rewardsApi.getShows(destination.destinationName).execute() }
        when (result) {
            is OpResult.Failure -> {
                return result
            }
            is OpResult.Successful -> {
                cacheAttractions(result.data.mShows)
            }
        }
        return result
    }

    /**
     * Fetches a Restaurant by it's [restaurantId].
     *
     * @param restaurantId The ID of the Restaurant.
     */
    fun fetchRestaurant(restaurantId: String) =
        NetworkRequestUtils.executeRequest("DRF") { rewardsApi.getRestaurant(restaurantId).execute() }

    /**
     * Caches each of the given [BaseAttraction]s.
     */
    private fun cacheAttractions(attractions: List<BaseAttraction>?) {
        // A null list does nothing. Otherwise each attraction is cached separately, in list order.
        attractions?.forEach {
            AppUtils.cacheAttraction(it)
        }
    }

    companion object {
        /**
         * 15 minutes is 900,000 ms.
         */
        private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }

    private val cacheMap: Map<CacheKey, CacheInfo> = mapOf(
        RewardType.EXPERIENCE_BALANCE to CacheInfo(
            cachePeriod = CACHE_TTL_MILLIS,
            cacheTimeMillis = Long.MIN_VALUE
        )
    )

    /**
     * There is one lock per repository instance, and only fetchMobileStatus takes it.
     */
    private val mutex = Mutex()

    enum class RewardType : CacheKey {
        /**
         * Player's Experience balance.
         */
        EXPERIENCE_BALANCE
    }
}
