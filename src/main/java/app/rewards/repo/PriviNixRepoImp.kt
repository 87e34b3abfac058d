/*
 * Serves three rewards lists (ways to earn, ways to redeem and partners) from a local database
 * cache while that list's fetch timestamp in shared preferences is less than a day old, and from
 * the network service otherwise. Each public getter switches to the IO dispatcher, checks
 * freshness, then reads and maps the cached rows into domain objects. If that read is null, empty
 * or throws, the getter clears both the timestamp and the table, then refetches. A successful
 * fetch stores the data before stamping the time, and a failed fetch clears both, so the next call
 * goes back to the network.
 */
package app.rewards.repo

import androidx.annotation.WorkerThread
import app.flags.SessionStore
import app.util3.CacheKey
import app.util3.Logger
import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.data.db.model.HowToEarnCallEntity
import com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity
import com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity
import com.velverel.playbytr.privinix.data.db.model.PriviNixCall
import com.velverel.playbytr.privinix.data.network.EarnInfo
import com.velverel.playbytr.privinix.data.network.RedeemInfo
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import kotlinx.coroutines.Dispatchers
import app.services.RewardsCallService
import mapper.EarnInfoDomainMapper
import mapper.EarnInfoNetworkMapper
import mapper.PartnerDomainMapper
import mapper.PartnerNetworkMapper
import mapper.RedeemInfoDomainMapper
import mapper.RedeemInfoNetworkMapper
import dao.HowToEarnCallDao
import dao.HowToRedeemCallDao
import dao.PartnersCallDao
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Repository impl to manage rewards program custom cache entries.
 */
class PriviNixRepoImp: KoinComponent, RewardsNetworkApi{

    /**
     * Holds the per-list fetch timestamps that drive isCacheFresh; like the other dependencies, it
     * is resolved from Koin on first access.
     */
    private val preferences: SessionStore by lazy(KoinPlatformTools.defaultLazyMode()){
        getKoin().get<SessionStore>()
    }

    private val callService: RewardsCallService by lazy(KoinPlatformTools.defaultLazyMode()){
        getKoin().get<RewardsCallService>()
    }

    /**
     * Database table for the earn list, found by the call key; it is cleared together with the
     * timestamp whenever that list is invalidated.
     */
    private val howToEarnCache: HowToEarnCallDao by lazy(KoinPlatformTools.defaultLazyMode()){
        getKoin().get<HowToEarnCallDao>()
    }

    private val howToRedeemCache: HowToRedeemCallDao by lazy(KoinPlatformTools.defaultLazyMode()){
        getKoin().get<HowToRedeemCallDao>()
    }

    private val partnersCache: PartnersCallDao by lazy(KoinPlatformTools.defaultLazyMode()){
        getKoin().get<PartnersCallDao>()
    }

    /**
     * Partners list: uses the cache when it is fresh and usable, and otherwise returns the network
     * result as is, success or failure.
     */
    @WorkerThread
    override suspend fun getPartnersList(): OpResult<*> {
        val cache = PriviNixCall.PARTNERS
        return withContext(Dispatchers.IO) {
            return@withContext if(isCacheFresh(cache)){
                try{
                    // The cast is unchecked for the element type, so only a non-List value fails
                    // here. readCachedData gives null when there is no row or no entities, and
                    // that case, like an empty list, is thrown into the catch below.
                    val data = readCachedData(cache) as List<Partner>?
                    if (data.isNullOrEmpty()) throw Exception("Null or Empty cached how to earn data.")
                    OpResult.Successful(data)
                } catch (e: Exception){
                    // The timestamp and the rows are both dropped before refetching, so a broken
                    // entry cannot be read as fresh again if the refetch fails.
                    clearCache(cache)
                    partnersCache.clear()
                    Logger.logDebug("PriviNixRepoImp", "getPartnersList: Cache data cast failure.  E:$e")
                    // The refresh result becomes this call's result, so a network failure here
                    // reaches the caller even though the cache was fresh.
                    refreshPartners()
                }
            } else {
                refreshPartners()
            }
        }
    }

    /**
     * Same cache-or-network flow as getPartnersList, applied to the redeem list and its table.
     */
    @WorkerThread
    override suspend fun getHowToRedeemInfo(): OpResult<*> {
        val cache = PriviNixCall.HOW_TO_REDEEM
        return withContext(Dispatchers.IO) {
            return@withContext if(isCacheFresh(cache)){
                try{
                    val data = readCachedData(cache) as List<RedeemInfo>?
                    if (data.isNullOrEmpty()) throw Exception("Null or Empty cached how to redeem data.")
                    OpResult.Successful(data)
                } catch (e: Exception){
                    clearCache(cache)
                    howToRedeemCache.clear()
                    Logger.logDebug("PriviNixRepoImp", "getHowToRedeemInfo: Cache data cast failure. E:$e")
                    refreshHowToRedeem()
                }
            } else {
                refreshHowToRedeem()
            }
        }
    }

    /**
     * Same cache-or-network flow as getPartnersList, applied to the earn list and its table.
     */
    @WorkerThread
    override suspend fun getHowToEarnInfo(): OpResult<*> {
        val cache = PriviNixCall.HOW_TO_EARN
        return withContext(Dispatchers.IO) {
            return@withContext if(isCacheFresh(cache)){
                try{
                    val data = readCachedData(cache) as List<EarnInfo>?
                    if (data.isNullOrEmpty()) throw Exception("Null or Empty cached how to earn data.")
                    OpResult.Successful(data)
                } catch (e: Exception){
                    clearCache(cache)
                    howToEarnCache.clear()
                    Logger.logDebug("PriviNixRepoImp", "getHowToEarnInfo: Cache data cast failure. E:$e")
                    refreshHowToEarn()
                }
            } else {
                refreshHowToEarn()
            }
        }
    }

    @WorkerThread
    private suspend fun refreshHowToEarn(): OpResult<*>{
        val cache = PriviNixCall.HOW_TO_EARN
        // Runs on the caller's dispatcher, which is IO when reached through a public getter.
        val opResult = callService.getWaysToEarn()
        if (opResult is OpResult.Successful) {
            // The data is stored before the time is stamped, so a timestamp is written only after
            // an insert has been attempted.
            storeData(cache, opResult.data)
            markCacheUpdated(cache)
        } else {
            // On failure the old rows and timestamp are discarded rather than kept as a fallback,
            // so the next getter call tries the network again.
            clearCache(cache)
            howToEarnCache.clear()
        }
        return opResult
    }

    @WorkerThread
    private suspend fun refreshHowToRedeem(): OpResult<*>{
        val cache = PriviNixCall.HOW_TO_REDEEM
        val opResult = callService.getRedeemInfo()
        if (opResult is OpResult.Successful) {
            storeData(cache, opResult.data)
            markCacheUpdated(cache)
        } else {
            clearCache(cache)
            howToRedeemCache.clear()
        }
        return opResult
    }

    @WorkerThread
    private suspend fun refreshPartners(): OpResult<*>{
        val cache = PriviNixCall.PARTNERS
        val opResult = callService.getPartners()
        if (opResult is OpResult.Successful) {
            storeData(cache, opResult.data)
            markCacheUpdated(cache)
        } else {
            clearCache(cache)
            partnersCache.clear()
        }
        return opResult
    }

    /**
     * A list is fresh when its saved time plus the TTL is still ahead of now. For example, if it
     * was saved at 1,000 ms with a TTL of 86,400,000 ms, it stays fresh until the clock reaches
     * 86,401,000. The contains check keeps the Long.MIN_VALUE default out of the sum, and any
     * other key is never fresh.
     */
    fun isCacheFresh(type: CacheKey): Boolean {
        return when(type){
            PriviNixCall.HOW_TO_EARN -> {
                val cacheKey = preferenceKey(PriviNixCall.HOW_TO_EARN)
                preferences.getPreferences().contains(cacheKey) &&
                        (preferences.getPreferences().getLong(cacheKey, Long.MIN_VALUE) + howToEarnTtlMillis) > System.currentTimeMillis()
            }
            PriviNixCall.HOW_TO_REDEEM -> {
                val cacheKey = preferenceKey(PriviNixCall.HOW_TO_REDEEM)
                preferences.getPreferences().contains(cacheKey) &&
                        (preferences.getPreferences().getLong(cacheKey, Long.MIN_VALUE) + howToRedeemTtlMillis) > System.currentTimeMillis()
            }
            PriviNixCall.PARTNERS -> {
                val cacheKey = preferenceKey(PriviNixCall.PARTNERS)
                preferences.getPreferences().contains(cacheKey) &&
                        (preferences.getPreferences().getLong(cacheKey, Long.MIN_VALUE) + partnersTtlMillis) > System.currentTimeMillis()
            }
            else -> false
        }
    }

    /**
     * Only the three known keys get a timestamp; any other key is only logged, so that key stays
     * stale.
     */
    fun markCacheUpdated(type: CacheKey) {
        when(type){
            PriviNixCall.HOW_TO_EARN -> saveFetchTimestamp(PriviNixCall.HOW_TO_EARN)
            PriviNixCall.HOW_TO_REDEEM -> saveFetchTimestamp(PriviNixCall.HOW_TO_REDEEM)
            PriviNixCall.PARTNERS -> saveFetchTimestamp(PriviNixCall.PARTNERS)
            else -> Logger.logDebug("PriviNixRepoImp", "ERROR: Failure to update cache for $type")
        }
    }

    /**
     * Removes the stored fetch timestamp so the cache is treated as stale.
     */
    private fun clearCache(type: CacheKey) {
        // apply() writes to disk in the background, but the removal is seen right away by later
        // reads through the same preferences.
        when(type){
            PriviNixCall.HOW_TO_EARN -> preferences.getPreferences().edit().remove(preferenceKey(PriviNixCall.HOW_TO_EARN)).apply()
            PriviNixCall.HOW_TO_REDEEM -> preferences.getPreferences().edit().remove(preferenceKey(PriviNixCall.HOW_TO_REDEEM)).apply()
            PriviNixCall.PARTNERS -> preferences.getPreferences().edit().remove(preferenceKey(PriviNixCall.PARTNERS)).apply()
            else -> Logger.logDebug("PriviNixRepoImp", "ERROR: Failed to invalidate cache for $type")
        }
    }

    /**
     * Stores the current wall-clock time, so moving the device clock back can make a list look
     * fresh for longer.
     */
    private fun saveFetchTimestamp(call: PriviNixCall) {
        preferences.getPreferences().edit().putLong(preferenceKey(call), System.currentTimeMillis()).apply()
    }

    @Suppress("UNCHECKED_CAST")
    @WorkerThread
    private fun readCachedData(call: CacheKey): Any?{
        // Each row is looked up by the enum name, the same key storeData writes it under. The
        // stored entities are mapped to domain objects, and a missing row or missing entity list
        // gives null.
        return when(call){
            PriviNixCall.HOW_TO_EARN -> {
                val callEntity = howToEarnCache.findByCallKey(PriviNixCall.HOW_TO_EARN.name)
                if (callEntity != null && callEntity.earnInfoEntities != null){
                    EarnInfoDomainMapper.map(entities = callEntity.earnInfoEntities)
                } else {
                    null
                }
            }
            PriviNixCall.HOW_TO_REDEEM -> {
                val callEntity = howToRedeemCache.findByCallKey(PriviNixCall.HOW_TO_REDEEM.name)
                if (callEntity != null && callEntity.redeemInfoEntities != null){
                    RedeemInfoDomainMapper.map(callEntity.redeemInfoEntities)
                } else {
                    null
                }
            }
            PriviNixCall.PARTNERS -> {
                val callEntity = partnersCache.findByCallKey(PriviNixCall.PARTNERS.name)
                if (callEntity != null && callEntity.partnersEntities != null){
                    PartnerDomainMapper.map(callEntity.partnersEntities)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    @WorkerThread
    private fun storeData(type: CacheKey, data: Any?) {
        // A failed cast, mapping or insert is logged and not rethrown, so the refresh still stamps
        // the time. A later read that finds null or empty data then goes down the getter's
        // clear-and-refetch path.
        when(type){
            PriviNixCall.HOW_TO_EARN -> {
                try {
                    // Because of type erasure, this cast checks only that the value is a List; a
                    // wrong element type fails later, inside the mapper or insert, and is caught
                    // below.
                    data as List<EarnInfo>
                    howToEarnCache.insert(HowToEarnCallEntity(PriviNixCall.HOW_TO_EARN.name, EarnInfoNetworkMapper.map(data)))
                } catch (e: Exception){
                    Logger.logDebug("PriviNixRepoImp","Store Data:${PriviNixCall.HOW_TO_EARN.name} Failure")
                }
            }
            PriviNixCall.HOW_TO_REDEEM -> {
                try {
                    data as List<RedeemInfo>
                    howToRedeemCache.insert(HowToRedeemCallEntity(PriviNixCall.HOW_TO_REDEEM.name, RedeemInfoNetworkMapper.map(data)))
                } catch (e: Exception){
                    Logger.logDebug("PriviNixRepoImp","Store Data:${PriviNixCall.HOW_TO_REDEEM.name} Failure")
                }
            }
            PriviNixCall.PARTNERS -> {
                try {
                    data as List<Partner>
                    partnersCache.insert(PartnersCallEntity(PriviNixCall.PARTNERS.name, PartnerNetworkMapper.map(data)))
                } catch (e: Exception){
                    Logger.logDebug("PriviNixRepoImp","Store Data:${PriviNixCall.PARTNERS.name} Failure")
                }
            }
            else -> null
        }
    }

    /**
     * Gives keys such as "HOW_TO_EARNshared_pref_key". Changing this format leaves existing
     * timestamps unread, so every cache reads as stale once. The when has no else, so a new
     * PriviNixCall value will not compile until it is given a key.
     */
    private fun preferenceKey(call: PriviNixCall): String {
        return when(call){
            PriviNixCall.HOW_TO_EARN -> "${call.name}shared_pref_key"
            PriviNixCall.HOW_TO_REDEEM -> "${call.name}shared_pref_key"
            PriviNixCall.PARTNERS -> "${call.name}shared_pref_key"
        }
    }

    /**
     * Each list has its own TTL of one day (86,400,000 ms), so one can be changed without the
     * others; isCacheFresh reads them.
     */
    companion object {
        private val  howToEarnTtlMillis = TimeUnit.DAYS.toMillis(1)
        private val  howToRedeemTtlMillis = TimeUnit.DAYS.toMillis(1)
        private val  partnersTtlMillis = TimeUnit.DAYS.toMillis(1)
    }

}
