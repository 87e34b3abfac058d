package app.config

import androidx.core.content.edit
import app.config2.AppRemoteConfig
import app.flags.PreferenceKey
import app.flags.SessionStore
import app.push.PushTagManager
import app.services.RewardsCallService
import app.rewards.tier.toTierEntityList
import app.rewards.tier.toTierList
import app.rewards3.RewardsRepository
import app.tiers.dao.TiersCallDao
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.HostUrlResolver
import app.util3.Logger
import com.velverel.playbytr.config.db.models.TiersCallEntity
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.responses.DigitalKeyConfig
import com.velverel.playbytr.responses.MfaAuthentication
import com.velverel.playbytr.responses.MyRewardsWebViewConfig
import com.velverel.playbytr.responses.OffersWebViewConfig
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.data.network.Tier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import thirdparty.identity.SessionManager
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Holds the app's configuration and tier-list caching in one place. Config values live in shared
 * preferences through the session store, and the tier list lives in a database table. Expiry comes
 * from the cache base class, except for the tier list, whose methods below are overridden to keep
 * its fetch time in preferences.
 */
class ConfigRepository : ExpiringCache(), KoinComponent {

    private val rewardsRepository: RewardsRepository by inject()
    private val configCache: SessionStore by inject()
    private val environment: Environment by inject()
    private val dispatcher: CoroutineContext = Dispatchers.IO
    /**
     * cacheMutex serializes the check-then-fetch in getTierList, refreshMutex serializes
     * refreshConfig, and tierListMutex guards the tier network call; getTierList takes cacheMutex
     * first and then tierListMutex through fetchTierListFromNetwork.
     */
    private val cacheMutex = Mutex()
    private val refreshMutex = Mutex()
    /**
     * Reading environment here resolves the injected value while the object is being built, so the
     * Koin definition must already exist; a trailing slash is appended to the fallback base URL.
     */
    private val urlBuilder = HostUrlResolver(environment.tdsHostTemplate, "${environment.legacySafeTdsBaseUrl}/")
    /**
     * Captured once at construction; every pref helper below reads and writes this same
     * preferences instance.
     */
    private val prefs = configCache.getPreferences()
    private val sessionManager: SessionManager by inject()
    private val tiersCallDao: TiersCallDao by inject()
    private val tierListApi: RewardsCallService by inject()
    private val tierListMutex = Mutex()
    /**
     * TTLs come from the companion: one hour for config and one day for each other key; the
     * tier-list expiry check below uses TIER_LIST_TTL_MILLIS directly rather than this map.
     */
    private val cacheMap: Map<CacheKey, CacheInfo> = mapOf(
        CacheType.CONFIG to CacheInfo(CONFIG_TTL_MILLIS, Long.MIN_VALUE),
        CacheType.TIER_LIST to CacheInfo(TIER_LIST_TTL_MILLIS,Long.MIN_VALUE),
        CacheType.HOW_TO_EARN to CacheInfo(HOW_TO_EARN_TTL_MILLIS,Long.MIN_VALUE),
        CacheType.HOW_TO_REDEEM to CacheInfo(HOW_TO_REDEEM_TTL_MILLIS,Long.MIN_VALUE),
        CacheType.PARTNERS to CacheInfo(PARTNERS_TTL_MILLIS,Long.MIN_VALUE),
        CacheType.ROOMS_TO_ELEVATOR_MAPPING to CacheInfo(ROOMS_TO_ELEVATOR_TTL_MILLIS,Long.MIN_VALUE)
    )

    /**
     * These four getters only read what was last saved into configCache; they neither check
     * freshness nor fetch, so they return null until a config has been stored.
     */
    fun getDigitalKeyConfig(): DigitalKeyConfig? =
        ConfigResponse.getDigitalKeyConfig(configCache)

    fun getMfaAuthConfig(): MfaAuthentication? =
        ConfigResponse.getMfaAuthConfig(configCache)

    fun getMyRewardsWebViewConfig(): MyRewardsWebViewConfig? =
        ConfigResponse.getMyRewardsWebViewConfig(configCache)

    fun getOffersWebViewConfig(): OffersWebViewConfig? =
        ConfigResponse.getOffersWebViewConfig(configCache)

    /**
     * Serves the tier list from the database while it is fresh; otherwise, or when the stored list
     * is null or empty, it clears the cache and falls through to the network.
     */
    suspend fun getTierList(): OpResult<*> = withContext(dispatcher) {
        val cacheKey = CacheType.TIER_LIST
        cacheMutex.withLock {
            if (isValid(cacheKey)) {
                try {
                    val cachedData = getCachedValue(cacheKey) as List<Tier>?
                    if (cachedData.isNullOrEmpty()) {
                        // Throwing here routes the null or empty case into the same cleanup as any
                        // other read failure.
                        throw Exception("Null or Empty cached tier list data.")
                    }
                    // Leaves the locked block with the cached list, so no network call is made.
                    return@withLock OpResult.Successful(cachedData)
                } catch (e: Exception) {
                    // Removing the stored fetch time makes isValid false, and deleting the rows
                    // removes the unusable data before the refetch.
                    invalidate(cacheKey)
                    tiersCallDao.deleteAll()
                    Logger.logDebug("CONFIG_REPOSITORY","getTierList: Cache data cast failure")
                }
            }
            // The network result becomes the return value, whether it succeeded or failed.
            fetchTierListFromNetwork()
        }
    }

    /**
     * Fetches config first when it has expired, but the fetch result is not checked, so a failed
     * fetch still falls through to reading whatever is stored.
     */
    suspend fun getUrl(key: String?): String = withContext(dispatcher) {
        if (!isValid(CacheType.CONFIG))
            fetchConfigFromNetwork()

        // A null key, or no URL stored for the key, both yield an empty string.
        key?.let { ConfigResponse.getUrl(configCache, it) } ?: ""
    }

    fun getPrefString(key: String): String? {
        return prefs.getString(key, null)
    }

    fun resolveUrl(ref: String, endPointUrl: String?): String? {
        return urlBuilder.resolve(ref, endPointUrl)
    }

    /**
     * Returns a boolean value indicating whether the user is in the lowest rates test group.
     * If the [AppRemoteConfig.getLowestRatesTestGroup] remote configuration value has not
     * changed since it was last saved, the previously saved boolean result is returned. Otherwise,
     * a new random float value is generated between 0 (inclusive) and 1 (exclusive). If the random
     * float value is less than or equal to the remote configuration value, the [isTestGroup]
     * boolean is set to true, otherwise it is false. The result and the remote configuration value
     * are then saved in user preferences.
     */
    fun isLowestRateTestGroup(): Boolean {
        val remoteConfigKey = PreferenceKey.LOWEST_RATES_TEST_GROUP_PCT.key
        // When nothing is stored the default is Float.MIN_VALUE, which is not 0, so the first call
        // always rolls even when the remote percentage is 0.
        val storedPct = getPrefFloat(PreferenceKey.LOWEST_RATES_TEST_GROUP_PCT.key)
        val remoteConfigPct = AppRemoteConfig.getLowestRatesTestGroup().toFloat()
        var isTestGroup = false

        // An exact float match is required; any change to the remote value re-rolls every user.
        if (storedPct == remoteConfigPct) {
            isTestGroup = getPrefBoolean(PreferenceKey.IS_LOWEST_RATES_TEST_GROUP.key)
            Logger.logWarning("Attractions", "isLowestRateTestGroup: " +
                "cached value: isTestGroup = $isTestGroup")
        } else {
            val randomFloat = SecureRandom().nextFloat()
            // With a remote value of 0.25, a roll of 0.1 puts the user in the test group and a
            // roll of 0.4 does not.
            if (randomFloat <= remoteConfigPct) {
                isTestGroup = true
            }
            Logger.logWarning("Attractions", "isLowestRateTestGroup: " +
                "randomFloat = $randomFloat, remoteConfigPct = $remoteConfigPct, " +
                "isTestGroup = $isTestGroup; Save preference.")
            // Both values are saved so that a later call with the same remote value returns this
            // stored result.
            setPrefBoolean(PreferenceKey.IS_LOWEST_RATES_TEST_GROUP.key, isTestGroup)
            setPrefFloat(remoteConfigKey, remoteConfigPct)
        }

        return isTestGroup
    }

    /**
     * Returns a boolean value indicating whether or not onboarding flow is enabled.
     * If a value has been saved before, it is returned. Otherwise the onboarding test rollout
     * value is read from the cached config. A random float value is then generated between
     * 0 (inclusive) and 1 (exclusive). If the random float value is less than or equal to the
     * rollout value, the [onboardingEnabled] boolean is set to true, otherwise it is false.
     */
    fun isOnboardingEnabled(): Boolean {
        // contains is used instead of a default value so that a saved false still counts as a
        // decision that was already made.
        if (prefs.contains(PreferenceKey.ONBOARDING_ENABLED.key)) {
            val onboardingEnabled = getPrefBoolean(PreferenceKey.ONBOARDING_ENABLED.key)
            Logger.logWarning("Onboarding", "isOnboardingEnabled: " +
                "cached value: onboarding? $onboardingEnabled")

            return onboardingEnabled
        }

        // Read only from the stored config; nothing here fetches, so it depends on an earlier
        // config fetch having saved the value.
        val testRollout = ConfigResponse.getOnboardingTestRollout(configCache)
        if (testRollout == null) {
            Logger.logWarning("Onboarding", "isOnboardingEnabled: cannot find test rollout value: " +
                "returning temporary value: onboarding? false")

            // return without saving preference. Will check again next time.
            return false
        } else {
            val randomFloat = SecureRandom().nextFloat()
            // With a rollout of 0.5, a roll of 0.3 enables onboarding and a roll of 0.7 does not.
            val onboardingEnabled = randomFloat <= testRollout

            Logger.logWarning("Onboarding", "isOnboardingEnabled: " +
                "randomFloat = $randomFloat, testRollout = $testRollout, " +
                "onboarding? $onboardingEnabled; Save preference.")

            setPrefBoolean(PreferenceKey.ONBOARDING_ENABLED.key, onboardingEnabled)

            // The push tag is sent only on the first decision, because later calls return early
            // from the stored preference.
            PushTagManager.addTagWithGroup("onboardingGroup_",
                if (onboardingEnabled) "test" else "baseline")

            return onboardingEnabled
        }
    }

    /**
     * The setters below use apply(), so the new value is visible to reads on prefs right away
     * while the disk write happens later.
     */
    fun getPrefBoolean(key: String, def: Boolean = false): Boolean {
        return prefs.getBoolean(key, def)
    }

    fun setPrefBoolean(key: String, value: Boolean): Unit {
        return prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * The default Float.MIN_VALUE is the smallest positive float, not zero.
     */
    fun getPrefFloat(key: String, def: Float = Float.MIN_VALUE): Float {
        return prefs.getFloat(key, def)
    }

    fun setPrefFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    fun getPrefInt(key: String, def: Int): Int {
        return prefs.getInt(key, def)
    }

    fun setPrefInt(key: String, value: Int): Unit {
        return prefs.edit().putInt(key, value).apply()
    }

    fun getPrefLong(key: String, def: Long): Long {
        return prefs.getLong(key, def)
    }

    fun setPrefLong(key: String, value: Long): Unit {
        return prefs.edit().putLong(key, value).apply()
    }

    fun removePref(key: String): Unit {
        return prefs.edit().remove(key).apply()
    }

    /**
     * A forced refresh always goes to the network; an unforced one succeeds without a network call
     * while the config is still fresh.
     */
    suspend fun refreshConfig(force: Boolean = false): OpResult<Unit> = refreshMutex.withLock {
        if (force || !isValid(CacheType.CONFIG)) {
            fetchConfigFromNetwork()
        } else {
            OpResult.Successful(Unit)
        }
    }

    /**
     * The config is marked fresh only after it has been saved; a failure is returned unchanged and
     * leaves validity as it was.
     */
    private suspend fun fetchConfigFromNetwork(): OpResult<Unit> = withContext(dispatcher) {
        val response = rewardsRepository.fetchConfig()

        when (response) {
            is OpResult.Successful -> {
                ConfigResponse.saveToSharedPrefs(configCache, response.data)
                refresh(CacheType.CONFIG)
                OpResult.Successful(Unit)
            }
            is OpResult.Failure -> response
        }
    }

    /**
     * Success writes the list and stamps the fetch time; failure clears both the time and the
     * rows, so stale tiers are not served later. The raw response is returned either way.
     */
    private suspend fun fetchTierListFromNetwork(): OpResult<*> {
        val cacheKey = CacheType.TIER_LIST

        return tierListMutex.withLock {
            Logger.logDebug(
                "TIER_DEBUG",
                "Config Repo getTierListFromNetwork.getTierListFromNetwork()"
            )

            val response = tierListApi.getTiers()

            when (response) {
                is OpResult.Successful -> {
                    Logger.logDebug(
                        "TIER_DEBUG",
                        "Config Repo getTierListFromNetwork Success"
                    )
                    // put swallows its own errors, so refresh still stamps the time; the next
                    // getTierList then finds an empty table and goes down the cleanup path.
                    put(cacheKey, response.data)
                    refresh(cacheKey)
                }

                is OpResult.Failure -> {
                    Logger.logDebug(
                        "TIER_DEBUG",
                        "Config Repo getTierListFromNetwork Failure"
                    )
                    invalidate(cacheKey)
                    tiersCallDao.deleteAll()
                }
            }

            response
        }
    }

    /**
     * Supplies the base class with the per-key TTL table.
     */
    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cacheMap

    /**
     * The tier list is read from the database row keyed "TIER_LIST" and converted to a list, or
     * null if there is no row; other keys use the base cache.
     */
    override fun getCachedValue(key: CacheKey): Any? {
        return if (key == CacheType.TIER_LIST)
            tiersCallDao.findByCallKey("TIER_LIST")
                ?.tiersEntities
                ?.toTierList()
        else
            super.getCachedValue(key)
    }

    override fun put(key: CacheKey, value: Any?) {
        if (key == CacheType.TIER_LIST) {
            try {
                // The tier list is stored as one entity under the same "TIER_LIST" call key that
                // getCachedValue reads. Any exception is logged and swallowed, so callers cannot
                // tell the write failed.
                val tierList = value as List<Tier>
                tiersCallDao.insert(
                    TiersCallEntity(
                        callKey = "TIER_LIST",
                        tiersEntities = tierList.toTierEntityList()
                    )
                )
            } catch (e: Exception) {
                Logger.logDebug("CONFIG_REPOSITORY","Store Data:TIER_LIST Failure")
            }
        } else {
            super.put(key, value)
        }
    }

    /**
     * Stores the current time in milliseconds under the key built by cacheKeyFor.
     */
    private fun saveFetchTime(key: CacheType) {
        configCache.getPreferences().edit {
            putLong(cacheKeyFor(key), System.currentTimeMillis())
        }
    }

    /**
     * For TIER_LIST this gives "TIER_LISTshared_pref_key".
     */
    private fun cacheKeyFor(key: CacheType): String = "${key.name}shared_pref_key"

    /**
     * The tier list is fresh only if a fetch time exists and that time plus one day is later than
     * now; a fetch at time T stays valid until T + 86,400,000 ms.
     */
    override fun isValid(key: CacheKey): Boolean {
        return if (key == CacheType.TIER_LIST) {
            val prefsKey = cacheKeyFor(CacheType.TIER_LIST)
            configCache.getPreferences().contains(prefsKey) &&
                    configCache.getPreferences().getLong(prefsKey, Long.MIN_VALUE) + TIER_LIST_TTL_MILLIS > System.currentTimeMillis()
        } else
            super.isValid(key)
    }

    /**
     * For the tier list the stored fetch time is removed; the base invalidate then runs for every
     * key, the tier list included.
     */
    override fun invalidate(key: CacheKey) {
        if (key == CacheType.TIER_LIST) {
            val prefsKey = cacheKeyFor(CacheType.TIER_LIST)
            configCache.getPreferences().edit {remove(prefsKey)}
        }
        super.invalidate(key)
    }

    /**
     * For the tier list only the preference timestamp is written; the base refresh is not called
     * for it.
     */
    override fun refresh(key: CacheKey) {
        if (key == CacheType.TIER_LIST)
            saveFetchTime(CacheType.TIER_LIST)
        else
            super.refresh(key)
    }

    companion object {
        /**
         * One hour is 3,600,000 ms, and each one-day TTL below is 86,400,000 ms.
         */
        private val CONFIG_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)
        private val TIER_LIST_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val HOW_TO_EARN_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val HOW_TO_REDEEM_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val PARTNERS_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val ROOMS_TO_ELEVATOR_TTL_MILLIS = TimeUnit.DAYS.toMillis(1)

        private val TEST_EXPERIENCE_PREF_KEY = stringPreferencesKey("TEST_EXPERIENCE_KEY")
    }
}
