/*
 * Serves lists of markets and properties, reading from a local store while `isValid` passes for
 * the key and otherwise from `AttractionsApi`, storing non-empty remote lists through `put`. Each
 * list has its own mutex, so a load of one never waits on the other. `getCachedValue` maps stored
 * rows back to models, and `put` replaces all rows and then calls `refresh` for that key.
 * Properties also fall back to a remote-config list when the remote list is empty. They then pass
 * through a wallet-based switch from NFC to BLE and debug flags from the session store.
 */
package app.attractions

import app.lorvalin.mapper.LorvalinPropertyMapper
import app.lorvalin.mapper.MarketDtoMapper
import app.lorvalin.mapper.MarketListConverter
import app.lorvalin.mapper.PropertyListConverter
import app.config2.AppRemoteConfig
import app.data.DebugFlagStore
import app.data.lorvalin.MarketDao
import app.data.lorvalin.MarketRepository
import app.digitalkey.DigitalKeyFallback
import app.fetch2.SuspendFetcher
import app.remote.AttractionsApi
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.Logger
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LorvalinAttractionsRepo : ExpiringCache(), SuspendFetcher, KoinComponent {

    companion object {
        private val marketsTtlMillis = TimeUnit.HOURS.toMillis(1L)
        private val propertiesTtlMillis = TimeUnit.HOURS.toMillis(1L)
    }

    private val remoteSource: AttractionsApi by inject()
    private val sessionStore: DebugFlagStore by inject()

    // Cache
    private val marketCache: MarketDao by inject()
    private val propertyCache: MarketRepository by inject()

    /**
     * Concurrent calls to the same loader run one after another, so a second call checks `isValid`
     * only after the first has stored its result.
     */
    private val marketsMutex = Mutex()
    private val propertiesMutex = Mutex()

    enum class DataType : CacheKey {
        GET_MARKETS,
        GET_PROPERTIES
    }

    /**
     * Both entries start with `cacheTimeMillis` at `Long.MIN_VALUE` and a one-hour period; keys
     * absent from this map fall to the `else` branches below.
     */
    private val cachePolicies = mapOf<CacheKey, CacheInfo>(
        DataType.GET_MARKETS to CacheInfo(
            cachePeriod = marketsTtlMillis,
            cacheTimeMillis = Long.MIN_VALUE
        ),
        DataType.GET_PROPERTIES to CacheInfo(
            cachePeriod = propertiesTtlMillis,
            cacheTimeMillis = Long.MIN_VALUE
        )
    )

    override fun getCacheMap(): Map<CacheKey, CacheInfo> = cachePolicies

    override suspend fun loadData(): OpResult<List<LorvalinMarket>> =
        marketsMutex.withLock {
            // While the entry is valid, an empty or unreadable store yields a `Failure`; the
            // remote API is not called on this path.
            if (isValid(DataType.GET_MARKETS)) {
                try {
                    // Only the outer `List` type is checked at runtime; a null list becomes empty
                    // and null elements are dropped. Errors from the DAO read are caught below
                    // too.
                    @Suppress("UNCHECKED_CAST")
                    val results = (getCachedValue(DataType.GET_MARKETS) as List<LorvalinMarket?>?)
                        ?.filterNotNull()
                        .orEmpty()

                    if (!results.isEmpty()) {
                        return OpResult.Successful(results)
                    }

                    // Thrown so the empty case shares the catch block's log and `Failure`.
                    throw Exception("Get Markets Error: Cached data is null")
                } catch (error: Exception) {
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "getMarkets cast cached data exception: $error"
                    )

                    return OpResult.Failure(VelverelError("Get Markets Cast Cached Data Failure"))
                }
            }

            // The remote result is returned unchanged, failure or not; only a non-empty success
            // list is stored.
            val result = remoteSource.getMarkets()

            if (!result.successData.isNullOrEmpty()) {
                // `put` catches its own errors, so a failed store never changes what this call
                // returns.
                result.successData?.let { put(DataType.GET_MARKETS, it) }
            }

            result
        }

    override suspend fun refreshData(): OpResult<List<LorvalinProperty>> =
        propertiesMutex.withLock {
            var result: OpResult<List<LorvalinProperty>>

            // Results can come from three sources: the store while valid, the remote API, or the
            // remote-config fallback. All of them pass through the overrides below.
            if (isValid(DataType.GET_PROPERTIES)) {
                result = try {
                    @Suppress("UNCHECKED_CAST")
                    val results = (getCachedValue(DataType.GET_PROPERTIES) as List<LorvalinProperty?>?)
                        ?.filterNotNull()
                        .orEmpty()

                    if (results.isEmpty()) {
                        throw Exception("getProperties Error: Cached data is null")
                    }

                    OpResult.Successful(results)
                } catch (error: Exception) {
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "getProperties cast cached data exception: $error"
                    )

                    OpResult.Failure(VelverelError("getProperties Cast Cached Data Failure"))
                }
            } else {
                result = remoteSource.getProperties()

                if (!result.successData.isNullOrEmpty()) {
                    result.successData?.let { put(DataType.GET_PROPERTIES, it) }
                } else {
                    // Reached for any remote result without data, including failures and empty
                    // successes.
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "Lorvalin Prop Failure attempting to use Firebase Digital Key Props fallback."
                    )

                    // Fallback properties are returned but not cached
                    val fallBackProps = DigitalKeyFallback.toProperties(
                        AppRemoteConfig.getDigitalKeyProperties()
                    )

                    // An empty fallback leaves the remote result, failure or empty success, as the
                    // return value.
                    if (fallBackProps.isNotEmpty()) {
                        result = OpResult.Successful(fallBackProps)
                    }
                }
            }

            Logger.logDebug(
                "LorvalinAttractionsRepo",
                "isGoogleWalletAvailable:" + AppRemoteConfig.isGoogleWalletAvailable()
            )

            // These overrides change the returned objects in place. On the remote path they run
            // after put, so the stored copy keeps the server flags.
            result.successData?.forEach { prop ->
                if (!AppRemoteConfig.isGoogleWalletAvailable() && prop.digitalNFCKeyIsActive) {
                    // Example: wallet unavailable and a property with NFC true gives NFC false and
                    // BLE true. Properties with NFC already false are untouched. On the cached
                    // path this also edits the objects just mapped from the store.
                    prop.digitalNFCKeyIsActive = false
                    prop.digitalBLEKeyIsActive = true
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "NFC OVERRIDE for PropCode:${prop.id}. setting " +
                                "digitalNFCKeyIsActive to false and digitalBLEKeyIsActive to true"
                    )
                }
            }

            // Debug flags run last, so they win over the wallet switch, and a null flag leaves
            // that field alone. Example: `nfcOverride` true with `bleOverride` null gives NFC true
            // while BLE keeps whatever the wallet step set.
            val debugNfc = sessionStore.nfcOverride
            val debugBle = sessionStore.bleOverride

            Logger.logDebug(
                "LorvalinAttractionsRepo",
                "debug digital key override; Nfc:$debugNfc,Ble:$debugBle"
            )

            result.successData?.forEach { prop ->
                if (debugNfc != null) {
                    prop.digitalNFCKeyIsActive = debugNfc
                }

                if (debugBle != null) {
                    prop.digitalBLEKeyIsActive = debugBle
                }
            }

            result
        }

    /**
     * Reads go straight to the DAO and repository each time and are mapped back to model lists;
     * any other key gives null.
     */
    override fun getCachedValue(type: CacheKey): Any? {
        return when (type) {
            DataType.GET_MARKETS -> MarketDtoMapper.toMarkets(marketCache.getAll())
            DataType.GET_PROPERTIES -> LorvalinPropertyMapper.toPropertyList(propertyCache.loadAll())
            else -> null
        }
    }

    override fun put(type: CacheKey, newValue: Any?) {
        when (type) {
            DataType.GET_MARKETS -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val marketList = (newValue as List<LorvalinMarket>?)
                        ?.let { MarketListConverter.convert(it) }
                        .orEmpty()

                    // An empty converted list skips the write, so the old rows stay and `refresh`
                    // is not called. Deleting before inserting replaces the rows rather than
                    // merging them.
                    if (marketList.isNotEmpty()) {
                        marketCache.deleteAll()
                        marketCache.insertAll(marketList)

                        refresh(type)
                    }
                } catch (error: Exception) {
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "Store Data:GET_MARKETS Failure. Exception: $error"
                    )
                }
            }
            DataType.GET_PROPERTIES -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val propertyList = (newValue as List<LorvalinProperty>?)
                        ?.let { PropertyListConverter.convert(it) }
                        .orEmpty()

                    if (propertyList.isNotEmpty()) {
                        // As with markets, `clear` runs before `save` so the stored set matches
                        // the new list exactly.
                        propertyCache.clear()
                        propertyCache.save(propertyList)

                        refresh(type)
                    }
                } catch (error: Exception) {
                    Logger.logDebug(
                        "LorvalinAttractionsRepo",
                        "Store Data:GET_PROPERTIES Failure. Exception: $error"
                    )
                }
            }
            else -> {
                // Keys without a store only call `refresh`, and `newValue` is ignored.
                refresh(type)
            }
        }
    }
}
