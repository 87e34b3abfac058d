/*
 * Keeps the signed-in user's profile, recommendations, network status and usage events in step
 * with the rewards services, and wipes that state on sign-out. Reads go through userDataCache
 * first and call wcsService or velverelRewardsService only when the matching ProfileType entry is
 * not valid. Most callers depend on the ProfileBasic entry that getProfileInfo fills: profile
 * maps, URLs, status bodies and sign-on events are all built from it. A process lifecycle observer
 * sends an activated event when the app starts and repeats a running event while it stays started.
 * The timestamps stored in prefs throttle both events.
 */
package com.velverel.playbytr.auth.repo

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.account.model.EditProfileAddressPref
import com.velverel.playbytr.account.model.EditProfileInfoTypeSetFactory
import com.velverel.playbytr.account.model.RequiredEditProfilePrefs
import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse
import com.velverel.playbytr.account.model.WCSEditProfileResult
import com.velverel.playbytr.account.model.value
import com.velverel.playbytr.account.model.toMappedResponse
import com.velverel.playbytr.auth.model.UserLoginEvent
import com.velverel.playbytr.dataobjects.Address
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.dataobjects.onlyOnOrAfterToday
import com.velverel.playbytr.dataobjects.updateReadStatus
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.network.model.MobileStatusRequestBody
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.responses.GetOptinStatusResponse
import com.velverel.playbytr.responses.WCSProfileResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import app.common.AppVersionInfo as AppInfo
import resource.Resource
import resource.setError
import resource.setLoading
import resource.setSuccess
import app.rewards3.RewardsRepository as CaesarsRewardsService
import app.history.UserLoginDao as UserHistoryDao
import app.auth.cache.ProfileSection as ProfileType
import com.velverel.playbytr.auth.repo.AuthRepository as SessionManager
import app.auth.cache.ProfileCache as UserDataCache
import app.rewards.network.RewardsRepository as WcsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.recommendations.RecommendationStore as RecommendationsDao
import app.config.ConfigRepository as AppClipService
import app.flags.SessionStore as CaesarsSharedPreferences
import app.flags.FeatureFlag as DebugPrefKey
import app.flags.PreferenceKey as PrefKey
import app.push.PushTagManager as EventTracker
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.responses.RecommendationListResponse
import links.LinksDao
import app.network2.NetworkMonitor as NetworkStateRepo
import app.util3.Logger
import app.hosts.HostsRepository as HostsRepo
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.max

/**
 * The repository is its own CoroutineScope, so coroutines it launches outlive any one screen and
 * stop only if job is cancelled.
 */
class UserRepository(
    private val app: Context,
    private val wcsService: WcsService,
    private val velverelRewardsService: CaesarsRewardsService,
    private val userHistoryDao: UserHistoryDao,
    private val userDataCache: UserDataCache,
    private val hostsRepo: HostsRepo,
    private val networkStateRepo: NetworkStateRepo,
    private val recommendationsDao: RecommendationsDao,
    private val authRepo: SessionManager,
    private val configRepo: AppClipService,
    private val linksDao: LinksDao,
    velverelSharedPreferences: CaesarsSharedPreferences,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : CoroutineScope {

    /**
     * Set by markPendingSignOn and cleared by handleSignOn, which then sends the sign-up event
     * once.
     */
    private var pendingSignOn = false
    /**
     * Holds the event timestamps and the forced network status; clearSharedPrefs wipes every key
     * in it.
     */
    private val prefs: SharedPreferences = velverelSharedPreferences.getPreferences()
    /**
     * A SupervisorJob means one failing child, such as a credits-history load, does not cancel the
     * lifecycle loop or other launched work.
     */
    private val job = SupervisorJob()
    /**
     * Serializes getProfileInfo so concurrent callers do not fetch the same profile twice; a
     * caller that waits sees the cache the first caller filled.
     */
    private val profileMutex = Mutex()
    /**
     * Holds the running-event loop so onStop can cancel the loop that onStart began.
     */
    private var lifecycleJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        /**
         * Throttle window for the activated event.
         */
        private val oneMinuteMillis = TimeUnit.MINUTES.toMillis(1)
        /**
         * Throttle window and loop period for the running event.
         */
        private val fiveMinuteMillis = TimeUnit.MINUTES.toMillis(5)
    }

    /**
     * Example: activated at time T and running at T+30s; at T+70s the first test passes but T+70s
     * is not past T+90s, so this returns false. With both keys missing the default 0 makes it
     * true.
     */
    private fun isActivationStale(): Boolean {
        val lastActivated = prefs.getLong("lastAppActivatedTimestamp", 0)
        val lastRunning = prefs.getLong("lastAppRunningTimestamp", 0)

        val now = System.currentTimeMillis()

        // true when neither the activated nor the running event happened within the last minute
        return now > lastActivated + oneMinuteMillis && now > lastRunning + oneMinuteMillis
    }

    /**
     * Same test as isActivationStale but with a five-minute window, so a recent activated event
     * also holds back the running event.
     */
    private fun isRunningStale(): Boolean {
        val lastActivated = prefs.getLong("lastAppActivatedTimestamp", 0)
        val lastRunning = prefs.getLong("lastAppRunningTimestamp", 0)
        val now = System.currentTimeMillis()

        // true when neither the activated nor the running event happened within the last five minutes
        return now > lastActivated + fiveMinuteMillis && now > lastRunning + fiveMinuteMillis
    }

    private fun clearDebugPrefs() {
        val debugPrefName = "debug_pref"
        val ctx = TotalRewardsApp.getAppContext()
        val debugPreferences = ctx.getSharedPreferences(debugPrefName, Context.MODE_PRIVATE)
        // Removals below are staged on one editor and written together by apply, after the loop
        // has read every entry.
        val allKeysValues = debugPreferences.all

        with(debugPreferences.edit()) {
            for (entry in allKeysValues.entries) {
                // Keys that match no DebugPrefKey entry give null and are removed as well. Only
                // keys whose flag defaults to false survive.
                when (DebugPrefKey.values().find { it.key == entry.key }?.defaultValue) {
                    true, null -> this.remove(entry.key)
                    false -> Unit
                }
            }
            apply()
        }
    }

    private fun clearPreferences() {
        val prefsName = "preferences"
        val ctx = TotalRewardsApp.getAppContext()
        val preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val allKeysValues = preferences.all

        with(preferences.edit()) {
            for (entry in allKeysValues.entries) {
                // Only keys whose PrefKey entry is marked persistent survive; unknown keys give
                // null and are removed like non-persistent ones.
                when (PrefKey.values().find { it.key == entry.key }?.persistent) {
                    false, null -> this.remove(entry.key)
                    true -> Unit
                }
            }
            apply()
        }
    }

    private fun clearHosts() {
        hostsRepo.clear()
    }

    private fun clearRecommendations() {
        // Invalidating the cache entry first makes the next getRecommendations call fetch from the
        // network instead of reading the emptied DAO.
        userDataCache.invalidate(ProfileType.Recommendations)
        recommendationsDao.clear()
    }

    private fun clearRecommendationCache() {
        userDataCache.invalidate(ProfileType.Recommendations)
    }

    private fun clearSharedPrefs() {
        prefs.edit().clear().apply()
    }

    private fun clearProfileCache() {
        // Only the three profile sections are dropped; MobileStatus and EditProfile entries stay
        // in the cache.
        listOf(
            ProfileType.ProfileBasic,
            ProfileType.ProfilePreferences,
            ProfileType.ProfileComprehensive
        ).forEach {
            userDataCache.invalidate(it)
        }
    }

    private fun buildMobileStatusBody(): MobileStatusRequestBody {
        // Needs a ProfileBasic value cached as a map, because getProfileMap casts it without a
        // check.
        val profileMap = getProfileMap()
        // A missing tier is sent as an empty string, not left out of the body.
        val tier = profileMap["tier"] ?: ""
        val appId = AppInfo.getVersionName(app)
        val osVersion = Build.VERSION.RELEASE
        val location = NetworkRequestUtils.getCoordinateString()

        return MobileStatusRequestBody(
            tier,
            appId,
            "Android",
            osVersion,
            location
        )
    }

    /**
     * The prefix picks the field set: "homeAddress" reads keys such as "homeAddressName" and
     * "homeAddressCity". Any missing key becomes an empty string, so every Address field is
     * non-null.
     */
    private fun buildAddress(objMap: Map<String, String?>, addressPrefix: String): Address {
        return Address(
            getMapValue(objMap, "${addressPrefix}Name"),
            getMapValue(objMap, "${addressPrefix}Street1"),
            getMapValue(objMap, "${addressPrefix}Street2"),
            getMapValue(objMap, "${addressPrefix}ApartmentNumber"),
            getMapValue(objMap, "${addressPrefix}City"),
            getMapValue(objMap, "${addressPrefix}Zip"),
            getMapValue(objMap, "${addressPrefix}State"),
            getMapValue(objMap, "${addressPrefix}Country")
        )
    }

    private fun getMapValue(map: Map<String, String?>, key: String): String {
        return map[key] ?: ""
    }

    /**
     * Only 1, 2 and 7 have their own section. Any other value, for example 3, is cached and
     * checked as ProfileBasic.
     */
    private fun toProfileType(infoType: Int): ProfileType {
        return when (infoType) {
            1 -> ProfileType.ProfileBasic
            2 -> ProfileType.ProfilePreferences
            7 -> ProfileType.ProfileComprehensive
            else -> ProfileType.ProfileBasic
        }
    }

    private fun hasRecommendationsCached(): Boolean {
        return userDataCache.isValid(ProfileType.Recommendations)
    }

    private fun clearActivationTimestamp() {
        prefs.edit().remove("lastAppActivatedTimestamp").apply()
    }

    private fun invalidateRecommendations() {
        userDataCache.invalidate(ProfileType.Recommendations)
    }

    private fun saveEditProfile(editProfileResult: RequiredEditProfilePrefs) {
        userDataCache.put(ProfileType.EditProfile, editProfileResult)
    }

    /**
     * The result is never below five minutes. With no stored timestamp, 300000 - 0 gives 300000
     * ms. A stored wall-clock timestamp is far larger than 300000, so the difference is negative
     * and max returns the five minutes.
     */
    private fun getRunningRetryDelay(): Long {
        val lastRunningInterval =
            fiveMinuteMillis - prefs.getLong("lastAppRunningTimestamp", 0)

        return max(fiveMinuteMillis, lastRunningInterval)
    }

    @SuppressLint("ApplySharedPref")
    fun saveProfile(profileResult: WCSProfileResult) {
        // A result with no login info is not cached, so ProfileBasic keeps its earlier value or
        // stays invalid.
        if (profileResult.profileLoginInfo != null) {
            userDataCache.put(ProfileType.ProfileBasic, profileResult)
        }
    }

    fun clearData(clearAll: Boolean) {
        // runBlocking holds the calling thread until every store is cleared, so the caller sees a
        // wiped state as soon as this returns.
        runBlocking(Dispatchers.IO) {
            Logger.debug("UserRepo", "clearData - clearing everything.")
            clearRecommendationCache()
            clearRecommendations()
            clearHosts()
            clearProfileCache()
            // With clearAll false, event timestamps, the forced network status and both preference
            // files are kept.
            if (clearAll) {
                clearSharedPrefs()
                clearPreferences()
                clearDebugPrefs()
            }
        }
    }

    /**
     * Returns false only when a delete link exists and the server call fails; the recommendation
     * then stays in the DAO. Without a link it is removed locally only, and the call returns true.
     */
    suspend fun deleteRecommendation(recommendation: TrRecommendationMessage): Boolean {
        return withContext(ioDispatcher) {
            var error = true
            val id = recommendation.recommendationId

            // The link lookup blocks this IO thread until it finishes, so the link is known before
            // the server call is chosen.
            val link = runBlocking(Dispatchers.IO) {
                linksDao.findLink(id, "delete")
            }

            if (link != null) {
                val profileMap = getProfileMap()
                val deleteResult =
                    wcsService.fetchLink(NetworkRequestUtils.getGeoUriOrDefault(), link, "RDD", profileMap)

                if (deleteResult is OpResult.Successful<*>) {
                    recommendationsDao.removeRecommendation(recommendation)
                } else {
                    error = false
                }
            } else {
                recommendationsDao.removeRecommendation(recommendation)
            }

            error
        }
    }

    fun getForcedNetworkStatus(): String? {
        return prefs.getString("keyForceNetworkStatus", null)
    }

    /**
     * A null status clears the key, since SharedPreferences treats a null string like remove.
     * Invalidating MobileStatus makes the next getNetworkStatus call fetch again instead of
     * returning a status cached under the old setting.
     */
    fun setForcedNetworkStatus(status: String?) {
        prefs.edit().putString("keyForceNetworkStatus", status).apply()
        userDataCache.invalidate(ProfileType.MobileStatus)
    }

    suspend fun getHosts(): OpResult<List<Host>> {
        return withContext(Dispatchers.IO) {
            // hostsMutex lets only one caller into hostsRepo.getHosts at a time.
            hostsMutex.withLock {
                hostsRepo.getHosts()
            }
        }
    }

    /**
     * Declared after getHosts, but it is still set at construction, before any call can reach
     * getHosts.
     */
    private val hostsMutex = Mutex()

    /**
     * A cached status is returned without a request. Otherwise a fresh status is fetched and
     * cached. Either way networkStateRepo receives the final value.
     */
    suspend fun getNetworkStatus(): NetworkStatus {
        val networkStatus = when {
            userDataCache.isValid(ProfileType.MobileStatus) -> {
                userDataCache.getCachedValue(ProfileType.MobileStatus) as NetworkStatus
            }
            else -> {
                val body = buildMobileStatusBody()
                // no forced status is sent with this request
                val forcedNetworkStatus: String? = null

                Logger.debug(
                    "Network",
                    "getNetworkStatus: forceNetworkStatus = $forcedNetworkStatus"
                )

                val statusResult = velverelRewardsService.fetchMobileStatus(body, forcedNetworkStatus)

                // A failed request is not cached, so the next call tries the network again instead
                // of repeating OUTAGE from the cache.
                if (statusResult is OpResult.Successful) {
                    userDataCache.invalidate(ProfileType.MobileStatus)
                    val status = statusResult.data
                    userDataCache.put(ProfileType.MobileStatus, statusResult.data)
                    status
                } else {
                    // Assume network outage
                    NetworkStatus.OUTAGE
                }
            }
        }
        networkStateRepo.updateOutageStatus(networkStatus)
        return networkStatus
    }

    suspend fun getOptinStatus(): OpResult<GetOptinStatusResponse> {
        return wcsService.fetchOptinStatus()
    }

    /**
     * Each infoType maps to one cache section, as toProfileType shows. A valid entry is returned
     * unless bypassCache is true. A successful fetch refreshes both the cache and the push tags. A
     * failed fetch is returned as is and leaves the cache unchanged.
     */
    suspend fun getProfileInfo(infoType: Int, bypassCache: Boolean = false): OpResult<Map<String, String?>> {
        val profileType = toProfileType(infoType)

        // Returning inside withLock still releases the lock, because withLock unlocks in a finally
        // block.
        profileMutex.withLock {
            return when {
                !bypassCache && userDataCache.isValid(profileType) -> {
                    // The answer is always the ProfileBasic map, whatever section infoType chose;
                    // only the validity check depends on profileType.
                    OpResult.Successful(getProfileMap())
                }
                else -> {
                    withContext(Dispatchers.IO) {
                        val profileResult = wcsService.fetchGroupPoints(infoType)
                        when (profileResult) {
                            is OpResult.Successful<*> -> {
                                val profile = profileResult.data as WCSProfileResult

                                saveProfile(profile)
                                // A failed tier-list call does not fail the profile load; the tags
                                // are then updated against an empty tier list.
                                val profileList = when (val profileListResult = configRepo.getTierList()) {
                                    is OpResult.Successful<*> -> (profileListResult.data as? List<*>)?.filterIsInstance<Tier>() ?: listOf()
                                    else -> listOf()
                                }
                                EventTracker.updateProfileTags(profile, profileList)
                                EventTracker.setBirthdate(profile.profileLoginInfo?.dateOfBirth)
                                // The section marked fresh is the one chosen by infoType, so a
                                // type-7 fetch makes ProfileComprehensive valid for the next call.
                                userDataCache.refresh(profileType)

                                OpResult.Successful(getProfileMap())
                            }
                            is OpResult.Failure -> {
                                profileResult
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A valid cache entry returns the DAO contents with no request. With no URL, because no
     * primaryWinetId is cached, the result is an empty list and nothing is stored.
     */
    suspend fun getRecommendations(): List<TrRecommendationMessage> {
        return withContext(ioDispatcher) {
            return@withContext when {
                hasRecommendationsCached() -> {
                    recommendationsDao.getRecommendations()
                }
                else -> {
                    val recUrl  = getUrlForKey("recommendationsUrl")
                    if (recUrl == null) {
                        listOf()
                    } else {
                        val ctx = app.applicationContext
                        val response = wcsService.fetchRecommendations(
                            ctx, NetworkRequestUtils.getGeoUriOrDefault(),
                            recUrl
                        )
                        when (response) {
                            is OpResult.Successful<*> -> {
                                invalidateRecommendations()
                                val recs = response.data as RecommendationListResponse
                                // The DAO keeps only current recommendations, with read flags
                                // carried over. The caller gets the server list as received.
                                saveRecommendations(recs.recommendations ?: listOf())
                                recs.recommendations ?: listOf()

                            }
                            else -> {
                                // A failed fetch stores an empty list, replacing what the DAO
                                // held, and returns empty.
                                saveRecommendations(listOf())
                                return@withContext listOf()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the flat profile map into the edit model. updateProfile compares this current model
     * with the edited one.
     */
    fun buildEditProfilePrefs(
        userDetailsMap: Map<String, String?>
    ): RequiredEditProfilePrefs {
        val email = userDetailsMap["email"] ?: ""
        val phone = userDetailsMap["phoneNumberCell"] ?: ""
        val homeAddress = buildAddress(userDetailsMap, "homeAddress")
        val businessAddress = buildAddress(userDetailsMap, "businessAddress")
        val preferredAddressName = userDetailsMap["preferredAddressName"]
        // True only for "true" in any letter case; a missing value gives false.
        val optIn = userDetailsMap["optIn"].equals("true", ignoreCase = true)


        // Determine home address
        val homeAddressValue = if (homeAddress.isValid()) {
            EditProfileAddressPref(
                address = homeAddress,
                isPreferredAddress = preferredAddressName == homeAddress.name
            )
        } else {
            // An address that fails isValid is sent as a default pref, not as a partly filled
            // address.
            EditProfileAddressPref()
        }

        // Determine business address
        val businessAddressValue = if (businessAddress.isValid()) {
            EditProfileAddressPref(
                address = businessAddress,
                isPreferredAddress = preferredAddressName == businessAddress.name,
            )
        } else {
            EditProfileAddressPref()
        }

        return RequiredEditProfilePrefs(
            homeAddress = homeAddressValue,
            businessAddress = businessAddressValue,
            mobilePhoneNumber = phone,
            mobileOptIn = optIn,
            email = email,
        )
    }

    /**
     * The LiveData is returned at once and filled later by a coroutine on this repository's IO
     * scope. It moves from loading to success or error.
     */
    fun getRewardCreditsHistory(month: YearMonth, stringsMap: Map<String, String?>): LiveData<Resource<RewardCreditsHistoryResponse>> {
        val rewardCreditsHistory = MutableLiveData<Resource<RewardCreditsHistoryResponse>>()
        launch {
            rewardCreditsHistory.setLoading()
            try {

                when (val accountIdResult = authRepo.getRewardsAccountId()) {
                    is OpResult.Successful -> {
                        val accountId = accountIdResult.data
                        // For February in a leap year this asks for day 1 through day 29;
                        // atEndOfMonth handles month lengths and leap years.
                        val startDate = month.atDay(1)
                        val endDate = month.atEndOfMonth()
                        val result = wcsService.fetchRewardCreditsHistory(accountId, startDate, endDate)
                        when (result) {
                            is OpResult.Successful -> {
                                // Null labels in stringsMap become empty strings before the
                                // response is mapped.
                                rewardCreditsHistory.setSuccess(result.data.toMappedResponse(stringsMap.mapValues { it.value.orEmpty() }))
                            }
                            is OpResult.Failure -> {
                                rewardCreditsHistory.setError(result.error)
                            }
                        }
                    }
                    is OpResult.Failure -> {
                        rewardCreditsHistory.setError(accountIdResult.error)
                    }
                }
            } catch (e: Throwable) {
                rewardCreditsHistory.setError(e)
            }
        }

        return rewardCreditsHistory
    }

    private suspend fun saveRecommendations(recommendations: List<TrRecommendationMessage>) {
        withContext(Dispatchers.IO) {
            // Drops recommendations dated before today, then copies read flags from the DAO's
            // cached entries so refreshed items keep their read state.
            val validRecommendations = recommendations.onlyOnOrAfterToday()
            val withReadStatus = validRecommendations.updateReadStatus(recommendationsDao.getCachedRecommendations())
            Logger.logInfo("Messages", "${withReadStatus.size} valid recommendations of total ${recommendations.size}")
            recommendationsDao.refreshRecommendations(withReadStatus)
        }
    }

    /**
     * Returns null when no primaryWinetId is cached or it is blank. Callers such as
     * getRecommendations treat null as "skip the request".
     */
    fun getUrlForKey(urlKey: String): String? {
        // The safe casts give an empty id, not an exception, when ProfileBasic is missing or not a
        // map.
        val primaryProfileWinetId =
            (userDataCache.getCachedValue(ProfileType.ProfileBasic) as? Map<*, *>)
                ?.get("primaryWinetId") as? String ?: ""

        return  if (primaryProfileWinetId.isNotBlank()) {
            configRepo.resolveUrl(urlKey, primaryProfileWinetId)
        } else {
            null
        }
    }

    fun getProfileMap(): Map<String, String?> {
        // Unchecked cast: throws if ProfileBasic holds no value or a non-map value, so callers
        // must run after the profile is cached.
        return (userDataCache.getCachedValue(ProfileType.ProfileBasic) as Map<String, String?>)
    }

    /**
     * Tied to the whole app process, not one screen. onStart fires when the app comes to the
     * foreground, and onStop when it leaves.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            lifecycleJob = launch {
                // Sends the activated event first; after that each loop pass waits the running
                // delay, five minutes by getRunningRetryDelay, before a running event.
                sendAppActivatedEvent()

                // Runs until cancelled in practice. delay also throws on cancellation, so onStop
                // ends the loop during a wait as well as at the isActive check.
                repeat(Int.MAX_VALUE) {
                    delay(getRunningRetryDelay())
                    if (isActive)
                        sendAppRunningEvent()
                }
            }
            lifecycleJob?.start()
        }

        override fun onStop(owner: LifecycleOwner) {
            // Cancelling only this job leaves the repository scope and other launched work
            // running.
            lifecycleJob?.cancel()
        }
    }

    init {
        // Registering here makes the observer start with the repository. If the process is already
        // started, the lifecycle delivers onStart right away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    private suspend fun sendAppActivatedEvent() {
        withContext(Dispatchers.IO) {
            // Skips when signed out or when either event was recorded within the last minute.
            if (authRepo.isLoggedIn() && isActivationStale()) {
                // The timestamp is saved before the request, so a failed send still holds back
                // repeats for the throttle window.
                prefs.edit()
                    .putLong("lastAppActivatedTimestamp", System.currentTimeMillis())
                    .apply()

                Logger.logInfo("UserRepo", "Sending app activated")

                // With no eventUrl configured, nothing is sent, but the timestamp above is already
                // updated.
                val url = configRepo.resolveUrl("eventUrl", null)

                if (url != null) {
                    wcsService.putAppActivatedEvent(NetworkRequestUtils.getGeoUri(), url)
                }
            }
        }
    }

    private suspend fun sendAppRunningEvent() {
        withContext(Dispatchers.IO) {
            // Only sent when neither event was sent within the last five minutes
            if (authRepo.isLoggedIn() && isRunningStale()) {
                // Records the running time before sending; isActivationStale also reads this, so a
                // running event holds back an activated event for one minute.
                prefs.edit().putLong("lastAppRunningTimestamp", System.currentTimeMillis())
                    .apply()

                Logger.logInfo("UserRepo", "Sending app activated")

                val url = configRepo.resolveUrl("eventUrl", null)

                if (url != null) {
                    // Running events go through the same putAppActivatedEvent call as activated
                    // events.
                    wcsService.putAppActivatedEvent(NetworkRequestUtils.getGeoUri(), url)
                }
            }
        }
    }

    /**
     * Sends a contacted-host event to the eventUrl; it does nothing when signed out or when no URL
     * is configured, and it is not throttled.
     */
    suspend fun sendOnlineEvent() {
        withContext(Dispatchers.IO) {
            if (authRepo.isLoggedIn()) {
                val url = configRepo.resolveUrl("eventUrl", null)
                if (url != null) {
                    wcsService.putContactedHostEvent(app, NetworkRequestUtils.getGeoUriOrDefault(), url)
                }
            }
        }
    }

    /**
     * Sends a first sign-on event when this account's last recorded app version differs from the
     * running one, for example after an install or upgrade. It then may send an activated event
     * and any pending sign-up event.
     */
    suspend fun handleSignOn() {
        withContext(Dispatchers.IO) {
            val profileMap = getProfileMap()
            val accountId = profileMap["accountId"] ?: ""

            val historyKey = userHistoryDao.getLastAppVersion(accountId)
            val appId = AppInfo.getVersionName(app.applicationContext)

            // An account with no recorded version also differs from appId, so it also gets the
            // first sign-on event.
            if (historyKey != appId) {
                Logger.debug("UserRepo", "Sending First SignOn event")

                val url = configRepo.resolveUrl("eventUrl", null)
                if (url != null) {
                    val response = wcsService.putFirstSignOnEvent(NetworkRequestUtils.getGeoUriOrDefault(), url)

                    // The login is recorded only after a successful send, so a failed send is
                    // tried again at the next sign-on.
                    if (response is OpResult.Successful<*>) {
                        // save accountId/appId
                        userHistoryDao.insertLogin(UserLoginEvent(accountId, appId))
                    }
                }
            }

            // see if we should send app activated too
            clearActivationTimestamp()
            sendAppActivatedEvent()

            // Reset before sending, so the sign-up event goes out at most once per
            // markPendingSignOn call, even if the send fails.
            if (pendingSignOn) {
                pendingSignOn = false
                sendSignUpEvent()
            }
        }
    }

    /**
     * Skipped when signed out or when no eventUrl is configured; the token is not stored for a
     * later retry.
     */
    suspend fun sendPushToken(context: Context, pushToken: String) {
        withContext(Dispatchers.IO) {
            if (authRepo.isLoggedIn()) {
                val url = configRepo.resolveUrl("eventUrl", null)

                if (url != null) {
                    wcsService.sendPushToken(context, NetworkRequestUtils.getGeoUriOrDefault(), pushToken, url)
                }
            }
        }
    }

    /**
     * Sent only by handleSignOn after markPendingSignOn; the response is not checked.
     */
    private suspend fun sendSignUpEvent() {
        Logger.debug("UserRepo", "Sending SignUp event")
        withContext(Dispatchers.IO) {
            val url = configRepo.resolveUrl("eventUrl", null)
            if (url != null) {
                wcsService.putSignUpEvent(NetworkRequestUtils.getGeoUriOrDefault(),  url)
            }
        }
    }

    /**
     * Must be called before handleSignOn for the sign-up event to be sent during that sign-on.
     */
    fun markPendingSignOn() {
        pendingSignOn = true
    }

    suspend fun updateProfile(editProfileResult: RequiredEditProfilePrefs): OpResult<WCSEditProfileResult> {
        // The current values come from the cached ProfileBasic map. The factory turns the
        // differences between current and edited values into one infoType number for the request.
        val currentPrefs = buildEditProfilePrefs(getProfileMap())
        val infoTypeSet = EditProfileInfoTypeSetFactory.fromProfileEdit(currentPrefs, editProfileResult)
        val infoType = infoTypeSet.value

        return withContext(Dispatchers.IO) {
            val result = editProfile(editProfileResult, infoType)
            if (result is OpResult.Successful<*>) {
                // Only a fully successful edit is cached under EditProfile; a partial success
                // comes back from editProfile as a Failure and is not saved.
                saveEditProfile(editProfileResult)
            }
            result
        }
    }

    /**
     * optionalParams defaults to null, and updateProfile never passes it.
     */
    private suspend fun editProfile(
        requiredPrefs: RequiredEditProfilePrefs,
        infoType: Int,
        optionalParams: Map<String, String?>? = null
    ): OpResult<WCSEditProfileResult> {
        val editProfileResult = wcsService.editProfile(
            requiredPrefs, optionalParams, infoType
        )

        return when (editProfileResult) {
            is OpResult.Successful<*> -> {
                when {
                    // A successful HTTP result still becomes a Failure when any single update was
                    // rejected. Its message is the error message if present, otherwise the general
                    // message.
                    !(editProfileResult.data as WCSEditProfileResult).getAllUpdatesSuccessful() -> {
                        OpResult.Failure(
                            VelverelError(message = (editProfileResult.data as WCSEditProfileResult).let { it.getErrorMessage() ?: it.getMessage() })
                        )
                    }
                    else -> {
                        editProfileResult
                    }
                }
            }
            else -> editProfileResult
        }
    }
}
