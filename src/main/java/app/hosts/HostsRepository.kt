/*
 * Serves the host list from a local database, refreshing it from the network once a stored expiry
 * time has passed. getHosts reads the expiry timestamp from session preferences. When it is due,
 * fetchHostsFromNetwork resolves a host URL from the cached basic profile and calls the rewards
 * service. On success, buildHostsAndStoreResponse stamps a new expiry, flattens the response into
 * hosts and replaces the stored rows. Before then, the database rows are returned unchanged. clear
 * removes both the timestamp and the rows, so the next getHosts call goes to the network.
 */
package app.hosts

import android.content.Context
import app.auth.cache.ProfileCache
import app.auth.cache.ProfileSection
import app.util3.Logger
import app.config.ConfigRepository
import app.db.host.HostDao
import app.flags.SessionStore
import app.rewards.network.RewardsRepository
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.responses.HostListResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.genericErrorOpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import java.util.concurrent.TimeUnit

class HostsRepository(
    private val context: Context,
    private val wcsService: RewardsRepository,
    private val userDataCache: ProfileCache,
    private val configRepo: ConfigRepository,
    private val hostsDao: HostDao,
    private val velverelSharedPreferences: SessionStore
) {
    fun getHosts(): OpResult<List<Host>> {
        return if (isHostsExpired()) {
            Logger.logDebug("Hosts", "HOSTS TIME EXPIRED - GETTING FROM NETWORK")
            fetchHostsFromNetwork()
        } else {
            loadHostsFromDb()
        }
    }

    fun clear() {
        clearHostsExpiration()
        hostsDao.deleteAll()
    }

    private fun getHostUrl(): String? {
        // Yields null when the profile section is missing, is not a map, or holds no string under
        // this key; a blank id also counts as absent.
        val primaryWinetId = (userDataCache.getCachedValue(ProfileSection.ProfileBasic) as? Map<*, *>)?.get("primaryWinetId") as? String
        if (!primaryWinetId.isNullOrBlank()) {
            return configRepo.resolveUrl("hostUrl", primaryWinetId)
        }
        return null
    }

    /**
     * Returns the time (millis) after which the cached hosts expire
     */
    private fun getHostsExpiration(): Long {
        // The Long.MIN_VALUE default means a missing key is always older than the current time, so
        // the first call and any call after clear fetch from the network.
        return velverelSharedPreferences.sessionPreferences.getLong("updateHostsExpiration", Long.MIN_VALUE)
    }

    private fun loadHostsFromDb(): OpResult<List<Host>> {
        val hostList = hostsDao.getAll()
        Logger.logDebug("Hosts", "${hostList.size} DB HOSTS!")
        return OpResult.Successful(hostList)
    }

    private fun fetchHostsFromNetwork(): OpResult<List<Host>> {
        val hostUrl = getHostUrl()

        // Without a profile id no request is made; the generic error takes the failure branch
        // below and is logged like a network failure.
        val response = if (hostUrl == null) {
            genericErrorOpResult
        } else {
            wcsService.fetchHotelOffers(context, NetworkRequestUtils.getGeoUriOrDefault(), hostUrl)
        }

        return when (response) {
            is OpResult.Successful<*> -> buildHostsAndStoreResponse(response.data as HostListResponse)
            is OpResult.Failure -> {
                logNetworkError(response.error)
                return response
            }
        }
    }

    private fun isHostsExpired(): Boolean {
        val timeStamp = getHostsExpiration()
        // expired once the stored expiration time has passed
        return System.currentTimeMillis() > timeStamp
    }

    private fun clearHostsExpiration() {
        velverelSharedPreferences.sessionPreferences
                .edit()
                .remove("updateHostsExpiration")
                .apply()
    }

    private fun logNetworkError(e: VelverelError) {
        Logger.error("Hosts", "HOSTS NETWORK ERROR: statusCode: ${e.failureType.code}")
    }

    private fun buildHostsAndStoreResponse(response: HostListResponse): OpResult<List<Host>> {
        // The expiry is written before the error check. A response carrying an error message
        // therefore still holds off refetching for the expiry window, and during that time
        // getHosts returns the database rows that this path leaves untouched.
        setHostsExpiration()
        if (!response.errorMessage.isNullOrBlank()) {
            return genericErrorOpResult
        }

        val hostList = buildHostList(response)
        // Deleting before inserting replaces the whole stored set, so hosts missing from the new
        // response do not linger.
        hostsDao.deleteAll()
        hostsDao.insertAll(hostList)
        Logger.logDebug("Hosts", "HOSTS ADDED TO DB")
        return OpResult.Successful(hostList)
    }

    private fun buildHostList(response: HostListResponse): List<Host> {
        if (!response.errorMessage.isNullOrBlank()) {
            return emptyList()
        }
        val propertyList = response.hostPropertyList
        val primaryWSI = response.dominantPropertyCode
        val hosts = mutableListOf<Host>()

        propertyList.forEach { property ->
            property.hosts?.forEach {
                it.propertyName = property.propertyName
                it.propCode = property.propertyCode
                // For example, with dominantPropertyCode "A1", every host under the property coded
                // "A1" is flagged true and all others false.
                it.isAtDominantProperty = it.propCode == primaryWSI
                hosts.add(it)
            }
        }

        // Only the first property's hotline number is used, and the hotline entry is added after
        // all regular hosts.
        if (propertyList.size > 0) {
            val hotlinePhoneNumber = propertyList.first().hotlinePhoneNumber
            if (!hotlinePhoneNumber.isNullOrBlank()) {
                hosts.add(Host.createHotlineHost(hotlinePhoneNumber))
            }
        }

        return hosts
    }

    private fun setHostsExpiration() {
        velverelSharedPreferences.sessionPreferences
                .edit()
                .putLong("updateHostsExpiration", System.currentTimeMillis() + CACHE_EXPIRY_MILLIS)
                .apply()
    }

    companion object {
        /**
         * One hour, or 3,600,000 ms, added to the current time in setHostsExpiration.
         */
        private val CACHE_EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(1)
    }

}
