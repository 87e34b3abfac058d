/*
 * Answers upgrade-availability questions for a reservation. It checks the database-backed cache
 * first. On a miss it reads the endpoint config, picks the staging or production URL, calls the
 * API, and caches the converted status. It also offers cleanup of expired rows, or of all rows, in
 * the status table.
 */
package app.nor1

import app.flags.SessionStore
import app.util3.Logger
import api.Nor1Api
import app.environment.EnvironmentType
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.nor1.db.Nor1Db
import com.velverel.playbytr.nor1.model.Nor1AvailabilityRequest
import com.velverel.playbytr.nor1.model.Nor1AvailabilityResponse
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.nor1.model.toNor1Status
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

private const val TAG:String = "Nor1_repo"

@Suppress("unused")
class Nor1Repository(private val nor1Api: Nor1Api, private val nor1Cache: Nor1Cache, private val nor1Db: Nor1Db,
                     private val environment: Environment,
                     private val velverelSharedPreferences: SessionStore,
                     private val appScope: CoroutineScope, private val ioDispatcher: CoroutineContext = Dispatchers.IO)
{
    /**
     * Only these two environment types count as staging; every other type gets the production URL.
     */
    private val isStaging: Boolean 
        get() = when (environment.type)
        {
            EnvironmentType.STAGING1, EnvironmentType.STAGING4 -> true
            else -> false
        }

    /**
     * Calls execute(), so the caller's thread blocks until the HTTP response arrives.
     */
    private fun fetchAvailability(url1: String, request: Nor1AvailabilityRequest):Response<Nor1AvailabilityResponse> =
        nor1Api.postNor1Availability(url1, request).execute()

    /**
     * Fire-and-forget: it returns at once and deletes every row, not only expired ones.
     */
    fun launchDatabaseCleanup()
    {
        appScope.launch(ioDispatcher) { nor1Db.getDao().clearAll() }
    }

    /**
     * Runs in the caller's coroutine context without switching dispatcher.
     */
    suspend fun cleanupCache() = nor1Cache.evictExpired()

    /**
     * Reads the config from the session store off the calling thread.
     */
    suspend fun getConfig() = withContext(Dispatchers.IO) { ConfigResponse.getNor1(velverelSharedPreferences) }

    
    suspend fun upgradeAvailable(request:Nor1AvailabilityRequest):OpResult<Nor1Status>
    {
        Logger.logDebug(TAG, "upgradeAvailable Called")

        // The reservation identifier is the request's ebc field, and the same key is used when
        // storing the result.
        val cachedStatus = nor1Cache.getCachedValue(ReservationKey(request.ebc))
        if (cachedStatus is Nor1Status)
            return OpResult.Successful(cachedStatus)

        val config = getConfig()
        val url = if (isStaging) config.stagingUrl else config.productionUrl

        // A failed request is returned unchanged, so its error reaches the caller as it is. Only a
        // successful request is cached.
        return when (val result = NetworkRequestUtils.executeRequest("NOR") { fetchAvailability(url, request) })
        {
            is OpResult.Successful<Nor1AvailabilityResponse> ->
            {
                // Conversion may yield null, which becomes an "Invalid data" failure and is not
                // cached.
                val nor1Status = result.data.toNor1Status(request.ebc)
                if (nor1Status != null)
                {
                    // Caching before returning lets the next call with the same ebc skip the
                    // network until the status expires.
                    nor1Cache.put(ReservationKey(request.ebc), nor1Status)
                    OpResult.Successful(nor1Status)
                } else  OpResult.Failure(VelverelError("Invalid data"))
            }
            is OpResult.Failure -> result // Pass through error as-is
        }
    }

    companion object
}
