/*
 * Keeps a signed-in user's cached profile, network status, MFA opt-in state and recommendations,
 * and posts engagement events to the URL resolved for "eventUrl". Read methods first check a
 * ProfileCache section or a stored expiry, call the rewards services only when that is stale or a
 * refetch is forced, and then write the result back. A process lifecycle observer sends an
 * activated event on each resume, then tries a running event on a timer until pause, with two
 * stored timestamps throttling both. clearData drops in-memory caches and stored recommendations,
 * and can also wipe stored preferences.
 */
package app.auth.cache

import android.content.Context
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.common.AppVersionInfo
import app.environment.EnvironmentType
import app.flags.FeatureFlag
import app.flags.PreferenceKey
import app.flags.SessionStore
import app.history.UserLoginDao
import app.hosts.HostsRepository
import links.LinksDao
import app.network2.NetworkMonitor
import app.push.PushTagManager
import app.recommendations.RecommendationStore
import app.rewards2.TierFetcher
import app.util3.Logger
import app.util3.StringUtils
import app.config.ConfigRepository
import app.rewards.network.RewardsRepository
import app.rewards3.RewardsRepository as Rewards3Repository

import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.auth.model.UserLoginEvent
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.onlyOnOrAfterToday
import com.velverel.playbytr.dataobjects.updateReadStatus
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.network.model.MobileStatusRequestBody
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.responses.GetOptinStatusResponse
import com.velverel.playbytr.responses.RecommendationListResponse
import com.velverel.playbytr.responses.WCSProfileResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The class is its own CoroutineScope, so the observer's launch calls run in this object's scope;
 * ioDispatcher is used only by deleteRecommendation and getRecommendations, while other methods
 * switch to Dispatchers.IO directly.
 */
class UserRepository(
    private val app: Context,
    private val wcsService: RewardsRepository,
    private val velverelRewardsService: Rewards3Repository,
    private val userHistoryDao: UserLoginDao,
    private val userDataCache: ProfileCache,
    private val hostsRepo: HostsRepository,
    private val networkStateRepo: NetworkMonitor,
    private val recommendationsDao: RecommendationStore,
    private val authRepo: AuthRepository,
    private val configRepo: ConfigRepository,
    private val linksDao: LinksDao,
    private val velverelSharedPreferences: SessionStore,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : KoinComponent, CoroutineScope {
    companion object {
        /**
         * These are 60,000, 300,000 and 900,000 ms: the activated throttle, the running throttle
         * and timer delay, and the lifetime of the cached MFA opt-in value.
         */
        private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5)
        private val FIFTEEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
    /**
     * Held in memory only, so a pending sign-up is lost if the process ends before
     * onSignOnCompleted consumes it.
     */
    private var signUpPending: Boolean = false
    /**
     * True only when both stored timestamps are more than a minute old; a missing key reads as 0,
     * so it counts as long ago. Example: activated 30 s ago and running 10 min ago gives false,
     * because both parts must hold.
     */
    private fun isInactiveOneMinuteCheck(): Boolean {
        val lastAppActivated = preferences.getLong("lastAppActivatedTimestamp", 0L)
        val lastAppRunning = preferences.getLong("lastAppRunningTimestamp", 0L)

        val now = System.currentTimeMillis()
        return now > (lastAppActivated + ONE_MINUTE_MILLIS) &&
                now > (lastAppRunning + ONE_MINUTE_MILLIS)
    }
    /**
     * Same two-timestamp test as the one-minute check, but with a 300,000 ms window;
     * sendAppRunningEvent uses it to send at most one running event per five minutes.
     */
    private fun isInactiveFiveMinutes(): Boolean {
        val lastAppActivated = preferences.getLong("lastAppActivatedTimestamp", 0L)
        val lastAppRunning = preferences.getLong("lastAppRunningTimestamp", 0L)

        val now = System.currentTimeMillis()
        return now > (lastAppActivated + FIVE_MINUTES_MILLIS) &&
                now > (lastAppRunning + FIVE_MINUTES_MILLIS)
    }

    private val supervisorJob = SupervisorJob()
    private val environment: Environment by inject()
    /**
     * Read once at construction and declared above init, because the observer added in init can
     * start using it straight away.
     */
    private val preferences = velverelSharedPreferences.getPreferences()
    private val tierFetcher : TierFetcher by inject()
    /**
     * Serializes getProfile, so concurrent callers fetch one at a time and a later caller can find
     * the section already refreshed.
     */
    private val mutex = Mutex()
    /**
     * Only one timer job is tracked at a time: onResume replaces the reference, and onPause
     * cancels whichever job is current.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        private var job: Job? = null
        override fun onResume(owner: LifecycleOwner) {
            job = launch {
                sendAppActivatedEvent()
                // Effectively runs until cancelled; each pass waits, then tries a running event,
                // which is still throttled by isInactiveFiveMinutes.
                repeat(Int.MAX_VALUE) {
                    delay(getRunningDelayMillis())
                    // delay already throws on cancellation, so this check only skips the send if
                    // the job was cancelled without delay noticing.
                    if (isActive) {
                        sendAppRunningEvent()
                    }
                }
            }.apply { start() }
        }
        override fun onPause(owner: LifecycleOwner) {
            job?.cancel()
        }
    }
    init {
        // addObserver replays the current lifecycle state to a new observer, so if the process is
        // already resumed, onResume fires here; it relies on supervisorJob and preferences, which
        // are declared above this block.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
    private val hostsMutex = Mutex()

    /**
     * The SupervisorJob keeps one failed child coroutine, such as a throwing event send, from
     * cancelling the scope and later launches.
     */
    override val coroutineContext: CoroutineContext
        get() = supervisorJob + Dispatchers.IO

    private fun clearDebugPreferences() {
        val debugPreference = TotalRewardsApp.getInstance()
            .getSharedPreferences("debug_pref", Context.MODE_PRIVATE)
        val all = debugPreference.all
        val editor = debugPreference.edit()
        // A debug key with no matching FeatureFlag is removed; a matching key is removed only when
        // the flag's defaultValue is true, so flags defaulting to false keep their stored value.
        all.forEach{ entry ->
            val disableWhenLoggedOut = FeatureFlag.values()
                .find {
                    it.key == entry.key
                }?.defaultValue ?: true
            if (disableWhenLoggedOut) {
                editor.remove(entry.key)
            }
        }
        // apply writes asynchronously; the removals are committed together in one edit.
        editor.apply()
    }
    private fun clearPreferences() {
        val preference = TotalRewardsApp.getInstance()
            .getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val all = preference.all
        val editor = preference.edit()
        // Keys with no matching PreferenceKey are removed. A known key is removed only when its
        // persistent flag is false.
        all.forEach{ entry ->
            val disableWhenLoggedOut = PreferenceKey.values()
                .find {
                    it.key == entry.key
                }?.persistent?.not() ?: true
            if (disableWhenLoggedOut) {
                editor.remove(entry.key)
            }
        }
        editor.apply()
    }
    private fun clearPreferencesEditor() {
        // Unlike the two selective clears below, this empties the whole SessionStore preference
        // set, including both event timestamps and the forced network status.
        preferences.edit().clear().apply()
    }
    private fun clearHostsCache() {
        hostsRepo.clear()
    }
    /**
     * Only the three profile sections are invalidated here; MobileStatus is left as is, and
     * clearData invalidates Recommendations separately.
     */
    private fun clearProfileDataCache() {
        listOf(
            ProfileSection.ProfileBasic,
            ProfileSection.ProfilePreferences,
            ProfileSection.ProfileComprehensive
        ).forEach {
            userDataCache.invalidate(it)
        }
    }
    suspend fun sendLaunchEvent() {
        withContext(Dispatchers.IO) {
            // Nothing is sent when logged out or when "eventUrl" resolves to null; the result of
            // the put call is discarded.
            if (authRepo.isLoggedIn()) {
                configRepo.resolveUrl("eventUrl", null)?.let { url ->
                    wcsService.putContactedHostEvent(
                        app,
                        geoLocationHeader = NetworkRequestUtils.getGeoUriOrDefault(),
                        url = url
                    )
                }
            }
        }
    }
    suspend fun sendEvent(
        context: Context?,
        restaurantId: String?
    ) {
        withContext(Dispatchers.IO) {
            // A null context falls back to the application context, and a null restaurantId is
            // sent as an empty string.
            if (authRepo.isLoggedIn()) {
                configRepo.resolveUrl("eventUrl", null)?.let { url ->
                    wcsService.putRestaurantBookedEvent(
                        context ?: app,
                        restaurantId = restaurantId.orEmpty(),
                        geoLocationHeader = NetworkRequestUtils.getGeoUriOrDefault(),
                        url = url
                    )
                }
            }
        }
    }
    /**
     * Unlike the other senders, this does not check login or environment type; it runs only from
     * onSignOnCompleted.
     */
    private suspend fun sendSignUpEvent() {
        Logger.logDebug("UserRepo", "Sending SignUp event")

        withContext(Dispatchers.IO) {
            configRepo.resolveUrl("eventUrl", null)?.let { url ->
                wcsService.putSignUpEvent(
                    geoLocationHeader = NetworkRequestUtils.getGeoUriOrDefault(),
                    href = url
                )
            }
        }
    }
    fun markSignUpPending() { signUpPending = true }
    suspend fun onSignOnCompleted() {
        withContext(Dispatchers.IO) {
            // A missing accountId becomes "", so the version lookup and any recorded login then
            // use an empty account id.
            val userId = getProfileBasicData()["accountId"] ?: ""
            val lastAppVersion = userHistoryDao.getLastAppVersion(userId)
            val versionName = AppVersionInfo.getVersionName(app.applicationContext)

            // The first sign-on event is tied to the pair of account and app version: it is tried
            // again after each app update, or until a send succeeds.
            if (lastAppVersion != versionName) {
                Logger.logDebug("UserRepo", "Sending First SignOn event")

                configRepo.resolveUrl("eventUrl", null)?.let { url ->
                    if (environment.type == EnvironmentType.PRODUCTION) {
                        val result = wcsService.putFirstSignOnEvent(
                            geoLocationHeader = NetworkRequestUtils.getGeoUriOrDefault(),
                            href = url
                        )
                        // The login is recorded only on success, so a failed post, or a
                        // non-production run, leaves the stored version unchanged and the next
                        // sign-on tries again.
                        if (result is OpResult.Successful<*>) {
                            val user = UserLoginEvent(
                                accountId = userId,
                                appVersion = versionName
                            )
                            userHistoryDao.insertLogin(user)
                        }
                    }
                }
            }

            // Clear out Last Activated timestamp before Sign on
            clearActivatedTimestamp()
            // After the clear, the activated half of the one-minute check passes, but the event
            // still needs a logged-in user and a running timestamp more than a minute old.
            sendAppActivatedEvent()

            //Send Sign up event if there is one pending
            if (signUpPending) {
                // The flag is cleared before the send, so a failed sign-up post is not retried.
                signUpPending = false
                sendSignUpEvent()
            }
        }
    }

    private fun clearActivatedTimestamp() {
        preferences.edit()
            .remove("lastAppActivatedTimestamp")
            .apply()
    }

    private suspend fun sendAppActivatedEvent() {
        withContext(Dispatchers.IO) {
            if (authRepo.isLoggedIn()) {
                if (isInactiveOneMinuteCheck()) {
                    // The timestamp is saved before the environment check and the post, so
                    // non-production builds and failed posts are throttled the same way as sent
                    // ones.
                    preferences.edit()
                        .putLong(
                            "lastAppActivatedTimestamp",
                            System.currentTimeMillis()
                        ).apply()
                    if (environment.type == EnvironmentType.PRODUCTION) {
                        Logger.logWarning("UserRepo", "Sending app activated")
                        configRepo.resolveUrl("eventUrl", null)?.let { url ->
                            wcsService.putAppActivatedEvent(
                                geoLocationHeader = NetworkRequestUtils.getGeoUri(),
                                href = url
                            )
                        }
                    }
                }
            }
        }
    }
    private suspend fun sendAppRunningEvent() {
        withContext(Dispatchers.IO) {
            if (authRepo.isLoggedIn()) {
                // Even on the five-minute timer, this sends only when both timestamps are over
                // five minutes old, so a recent activated event also holds back a running event.
                if (isInactiveFiveMinutes()) {
                    preferences.edit()
                        .putLong(
                            "lastAppRunningTimestamp",
                            System.currentTimeMillis()
                        ).apply()
                    if (environment.type == EnvironmentType.PRODUCTION) {
                        Logger.logWarning("UserRepo", "Sending app activated")
                        configRepo.resolveUrl("eventUrl", null)?.let { url ->
                            wcsService.putAppActivatedEvent(
                                geoLocationHeader = NetworkRequestUtils.getGeoUri(),
                                href = url
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * lastAppRunning is an epoch timestamp, so the second argument is at most 300,000: with 0 both
     * equal 300,000, and any positive value makes it smaller, so the result is 300,000 ms.
     */
    private fun getRunningDelayMillis(): Long {
        val lastAppRunning = preferences.getLong("lastAppRunningTimestamp", 0L)

        return maxOf(
            FIVE_MINUTES_MILLIS,
            FIVE_MINUTES_MILLIS - lastAppRunning
        )
    }
    fun clearData(includePreferences: Boolean) {
        // Blocks the calling thread until every clear below has run, so callers can rely on the
        // data being gone when it returns.
        runBlocking(Dispatchers.IO) {
            Logger.logDebug("UserRepo", "clearData - clearing everything.")
            // Always clear cached recs data + in-memory
            clearRecommendationsOnly()
            clearRecommendationsAndCache()
            // Other caches
            clearHostsCache()
            clearProfileDataCache()
            if (includePreferences)  {
                // The three clears touch different stores: the SessionStore set, then the
                // "preferences" file selectively by PreferenceKey, then the "debug_pref" file by
                // FeatureFlag.
                clearPreferencesEditor()
                clearPreferences()
                clearDebugPreferences()
            }
        }
    }

    suspend fun deleteRecommendation(deleteRec: TrRecommendationMessage): Boolean {
        return withContext(ioDispatcher) {
            // A null link means no remote action is needed: the message goes straight to
            // recommendationsDao.addRecommendation and the call reports true.
            val tdsLink = runBlocking(Dispatchers.IO) {
                linksDao.recordRecommendationAction(deleteRec.recommendationId, goalName = "delete")
            }
            if (tdsLink == null) {
                recommendationsDao.addRecommendation(deleteRec)
                return@withContext true
            }

            val userDataMap = getProfileBasicData()

            // With a link, the local store is updated only when fetchLink succeeds; a failure
            // returns false and leaves the store as it was.
            return@withContext when (val deleteResult = wcsService.fetchLink(
                NetworkRequestUtils.getGeoUriOrDefault(),
                tdsLink,
                "RDD",
                userDataMap
            )) {
                is OpResult.Successful -> {
                    recommendationsDao.addRecommendation(deleteRec)
                    true
                }

                is OpResult.Failure -> false
            }
        }
    }

    fun setForcedNetworkStatus(forceNetworkStatus: String?) {
        // Passing null to putString removes the key, which turns forcing off.
        preferences.edit().putString("keyForceNetworkStatus", forceNetworkStatus).apply()
        // Invalidating MobileStatus makes the next getNetworkStatus call the service with the new
        // forced value instead of serving the cached status.
        userDataCache.invalidate(ProfileSection.MobileStatus)
    }

    fun getForcedNetworkStatus(): String? {
        return preferences.getString("keyForceNetworkStatus", null)
    }

    suspend fun getCachedServiceData() = withContext(Dispatchers.IO) {
        // The return leaves withLock, which still releases hostsMutex on the way out.
        hostsMutex.withLock {
            return@withContext hostsRepo.getHosts()
        }
    }
    private fun buildMobileStatusBody() : MobileStatusRequestBody {
        val basic = getProfileBasicData()
        // A missing tier is sent as an empty string rather than null.
        return MobileStatusRequestBody(
            tier = (basic["tier"] ?: ""),
            appVersion = AppVersionInfo.getVersionName(app),
            os = "Android",
            osVersion = Build.VERSION.RELEASE,
            location = NetworkRequestUtils.getCoordinateString()
        )
    }
    suspend fun getNetworkStatus() : NetworkStatus {
        var networkStatus: NetworkStatus

        // A cached status is still reported to networkStateRepo, so observers hear the same status
        // on every call.
        if (userDataCache.isValid(ProfileSection.MobileStatus)) {
            networkStatus = userDataCache.getCachedValue(ProfileSection.MobileStatus) as NetworkStatus
            networkStateRepo.updateOutageStatus(networkStatus)
            return networkStatus
        }

        val requestBody = buildMobileStatusBody()

        // The stored forced status is applied to this request
        val forceNetworkStatus: String? = getForcedNetworkStatus()
        Logger.logDebug("Network", "getNetworkStatus: forceNetworkStatus = $forceNetworkStatus")

        // The forced status read above is passed with the request body; a null value forces
        // nothing.
        when (val result = velverelRewardsService.fetchMobileStatus(requestBody, forceNetworkStatus)) {
            is OpResult.Successful<*> -> {
                userDataCache.refresh(ProfileSection.MobileStatus)
                userDataCache.put(ProfileSection.MobileStatus, result.data)
                networkStatus = result.data as NetworkStatus
            }
            is OpResult.Failure -> {
                // A failure reports OUTAGE but caches nothing, so the next call tries the service
                // again.
                networkStatus = NetworkStatus.OUTAGE
            }
        }

        networkStateRepo.updateOutageStatus(networkStatus)
        return networkStatus
    }
    suspend fun getOptedInMfaStatus(forceApiCall: Boolean = false): OpResult<GetOptinStatusResponse> {
        // The cached path rebuilds a response from the stored string, with null for the field
        // passed first; forceApiCall skips the expiry check.
        if (!forceApiCall && isOptedInCacheValid()) {
            return OpResult.Successful(GetOptinStatusResponse(null, GetOptinStatusResponse.GetOptinStatusResponseBody(velverelSharedPreferences.optedIntoMfa)))
        }

        val result = wcsService.fetchOptinStatus()
        when (result) {
            is OpResult.Successful -> {
                if (hasOptedInValue(result.data)) {
                    // The expiry is set fifteen minutes from now, so a success at time T serves
                    // cached values until T + 900,000 ms.
                    val expire = System.currentTimeMillis() + FIFTEEN_MINUTES_MILLIS
                    velverelSharedPreferences.optedIntoMfaCacheExpiration = expire

                    val optedInText = result.data.body?.optedIn
                    // Spaces are stripped before storing, so " a b " is stored as "ab"; the
                    // returned result still holds the original text.
                    velverelSharedPreferences.optedIntoMfa = optedInText?.replace(" ", "")
                }
                else {
                    // A success with a null body or a blank optedIn is turned into a failure, and
                    // nothing is cached.
                    return OpResult.Failure(VelverelError("getOptedInMfaStatus invalid data detected"))
                }
            }
            is OpResult.Failure -> {
                return result
            }
        }
        return result
    }

    private fun hasOptedInValue(optedInStatus: GetOptinStatusResponse) : Boolean {
        optedInStatus.body.let {
            return@hasOptedInValue StringUtils.isNotBlank(it?.optedIn)
        }
    }
    private fun isOptedInCacheValid() : Boolean {
        val expiration = velverelSharedPreferences.optedIntoMfaCacheExpiration
        // With no stored expiration, the comparison uses Long.MIN_VALUE, so the cache counts as
        // invalid.
        return System.currentTimeMillis() <= (expiration ?: Long.MIN_VALUE)
    }
    suspend fun getProfile(queryType: Int, forceApiCall: Boolean = false): OpResult<Map<String, String?>> {
        val section = sectionFor(queryType)

        // The cache check and the fetch both run under the lock, so two callers cannot both see a
        // stale section and fetch twice.
        mutex.withLock {
            if (!forceApiCall &&  userDataCache.isValid(section)) {
               // Whatever section queryType maps to, the data returned is the ProfileBasic map.
               return OpResult.Successful(getProfileBasicData())
            }

            return withContext(Dispatchers.IO) {
                val wcsResult = wcsService.fetchGroupPoints(queryType)

                when (wcsResult) {
                    is OpResult.Successful<*> -> {
                        val profileResult = wcsResult.data as WCSProfileResult
                        saveProfile(profileResult)

                        // Push tags are updated from the profile together with a fresh tier fetch
                        // before the section is marked refreshed.
                        val tierResult = tierFetcher.fetchTiers()
                        PushTagManager.updateProfileTags(profileResult, tierResult)
                        PushTagManager.setBirthdate(profileResult.profileLoginInfo?.dateOfBirth)

                        userDataCache.refresh(section)

                        OpResult.Successful(getProfileBasicData())
                    }
                    is OpResult.Failure -> {
                        wcsResult
                    }
                }
            }
        }
    }
    fun getProfileBasicData() : Map<String, String?> {
        return userDataCache.getCachedValue(ProfileSection.ProfileBasic) as Map<String, String?>
    }
    fun saveProfile(profileResult:WCSProfileResult) {
        // A result without profileLoginInfo is not stored, so the ProfileBasic entry keeps its
        // earlier value.
        if (profileResult.profileLoginInfo != null) {
            userDataCache.put(ProfileSection.ProfileBasic, profileResult)
        }
    }
    private fun sectionFor(type: Int): ProfileSection {
        // Query types 1, 2 and 7 map to their own sections; any other number, such as 3, uses
        // ProfileBasic.
        return when (type) {
            1 -> ProfileSection.ProfileBasic
            2 -> ProfileSection.ProfilePreferences
            7 -> ProfileSection.ProfileComprehensive
            else -> ProfileSection.ProfileBasic
        }
    }
    private fun clearRecommendationsOnly() {
        userDataCache.invalidate(ProfileSection.Recommendations)
    }
    private fun clearRecommendationsAndCache() {
        userDataCache.invalidate(ProfileSection.Recommendations)
        recommendationsDao.clear()
    }
    fun getRecommendationUrl(urlKey: String) : String? {
        val basicData = userDataCache.getCachedValue(ProfileSection.ProfileBasic) as? Map<String, Any?>
        // A missing or non-String primaryWinetId becomes "", so the method returns null without
        // resolving any URL.
        val winetId = (basicData?.get("primaryWinetId") as? String) ?: ""
        if (winetId.isNotBlank()) {
            return configRepo.resolveUrl(urlKey, winetId)
        }
        return null
    }
    private suspend fun updateRecommendationsReadStatus(messages: List<TrRecommendationMessage>) {
        withContext(Dispatchers.IO) {
            // Messages dated before today are dropped, and read status is carried over from the
            // cached recommendations before the store is replaced.
            val validRecs = messages.onlyOnOrAfterToday().updateReadStatus(recommendationsDao.getCachedRecommendations())
            Logger.logWarning("Messages", "${validRecs.size} valid recommendations of total ${messages.size}")
            recommendationsDao.refreshRecommendations(validRecs)
        }
    }
    private fun clearRecommendations() {
        // Calls refresh on the Recommendations section, the same call getProfile makes after a
        // fetch, rather than invalidate.
        userDataCache.refresh(ProfileSection.Recommendations)
    }
    private fun hasCachedRecommendations(): Boolean {
        return userDataCache.isValid(ProfileSection.Recommendations)
    }

    suspend fun getRecommendations() : List<TrRecommendationMessage> {
        return withContext(ioDispatcher) {
           // While the Recommendations section is valid, the stored list is returned without a
           // network call.
           if (hasCachedRecommendations()) {
                return@withContext recommendationsDao.getRecommendations()
            }
            val recsUrl = getRecommendationUrl("recommendationsUrl")

            var recommendations: List<TrRecommendationMessage>? = null

            // Without a URL there is no fetch, and the method returns an empty list.
            if (recsUrl != null) {
                val response = wcsService.fetchRecommendations(
                    context = app.applicationContext,
                    geoLocationHeader = NetworkRequestUtils.getGeoUriOrDefault(),
                    url = recsUrl
                )

                when (response) {
                    is OpResult.Successful<*> -> {
                        val recs = response.data as RecommendationListResponse
                        clearRecommendations()
                        updateRecommendationsReadStatus(recs.recommendations ?: emptyList())
                        // The caller gets the raw response list, while the store received the
                        // filtered list built above.
                        recommendations = recs.recommendations
                    }

                    is OpResult.Failure -> {
                        // On failure, an empty list goes through the same update, so
                        // refreshRecommendations receives an empty list.
                        updateRecommendationsReadStatus(emptyList())
                    }
                }
            }
            return@withContext recommendations ?: emptyList()
        }
    }

}
