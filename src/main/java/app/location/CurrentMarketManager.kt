/*
 * Works out which market and nearby property the user is in, publishes them through state flows,
 * and persists market choices in two stores: a DataStore key for the previous market and a
 * SharedPreferences entry for the selected market. A location fix enters through
 * fetchMarketForLocation, which picks a market and its nearest property and then hands both to
 * onCurrentCityPropertyUpdated. That method emits to the flows under a mutex. A market set through
 * setMarketAsync is cached and from then on overrides any market found from location.
 * resolveCurrentMarket picks a market from the stored selection, then the current flow value, then
 * the user's profile, with a fixed fallback code.
 */
package app.location

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth.cache.UserRepository
import app.common.dataStore
import app.empire.loaders.GetMarketForMarketCodeUseCase
import app.empire.loaders.MarketByNameFinder
import app.flags.PreferenceKey
import app.markets.MarketFilter
import app.rewards2.PropertyFetcher
import app.util3.Logger
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.location.models.ApproximateLocation
import com.velverel.playbytr.location.models.LocationFix
import com.velverel.playbytr.location.models.PreciseLocation
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

object CurrentMarketManager : KoinComponent {

    private val getMarketForMarketCodeUseCase: GetMarketForMarketCodeUseCase by inject()
    private val propertyFetcher: PropertyFetcher by inject()
    private val userRepository: UserRepository by inject()
    private val scope: CoroutineScope by inject()
    private val marketByNameFinder: MarketByNameFinder by inject()


    /**
     * Serializes onCurrentCityPropertyUpdated, so emissions and the needsInitialLoad check from
     * concurrent launches cannot interleave.
     */
    private val updateMutex = Mutex()
    /**
     * Stays true until the first update, so the previous market is written at most once while this
     * object lives.
     */
    private var needsInitialLoad: Boolean = true
    private var currentProperty: PropertyUiModel? = null
    /**
     * Set by setMarketAsync; once non-null it replaces the location-derived market in every later
     * update. It is volatile because it is written on IO threads and read by hasCachedMarket from
     * any thread.
     */
    @Volatile
    private var cachedMarket: Market? = null

    val propertyFlow: MutableStateFlow<PropertyUiModel?> = MutableStateFlow(null)
    val marketFlow: MutableStateFlow<Market?> = MutableStateFlow(null)
    val hasMarketFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val marketCodeFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Holds the market code of the last matched or set market, or null when no market matched.
     */
    val destinationNameFlow: MutableStateFlow<String?> = MutableStateFlow("")
    private val selectedLocationFlow: MutableStateFlow<LocationFix?> = MutableStateFlow(null)
    val nearestMarketFlow: MutableStateFlow<Market?> = MutableStateFlow(null)

    val currentMarket: Market? get() = marketFlow.value


    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    // A market is near if the square around the point, the point itself, or any point on the
    // circle of radius sqrt(2) * radius around it falls into the market's bounds.
    private fun isNearMarket(market: Market, latLng: LatLng, radiusMeters: Float): Boolean {
        val marketBounds =
            LatLngBounds.builder().include(market.getMaxLatLng()).include(market.getMinLatLng()).build()

        // sqrt(2) * radius is the half-diagonal of a square with side 2 * radius, so offsets at
        // 225 and 45 degrees give its south-west and north-east corners. For example, a 1000 m
        // radius gives about 1414 m, putting the corners 1000 m south and west and 1000 m north
        // and east of the point.
        val distance = radiusMeters.toDouble() * sqrt(2.0)
        val portionBound = LatLngBounds.builder()
            .include(SphericalUtil.computeOffset(latLng, distance, 225.0))
            .include(SphericalUtil.computeOffset(latLng, distance, 45.0)).build()

        if (portionBound.contains(market.getLatLng()) ||
            marketBounds.contains(latLng)
        ) {
            return true
        }

        // Tries 361 headings one degree apart on the enlarged circle and returns on the first one
        // that lands inside the market bounds.
        for (angle in 0..360) {
            if (marketBounds.contains(
                    SphericalUtil.computeOffset(
                        latLng,
                        distance,
                        angle.toDouble()
                    )
                )
            ) {
                return true
            }
        }
        return false
    }

    private suspend fun onCurrentCityPropertyUpdated(
        context: Context,
        market: Market?,
        property: PropertyUiModel?
    ) = updateMutex.withLock {
        propertyFlow.emit(property)
        // A market cached by setMarketAsync wins over the one passed in.
        val currentMarket = if(hasCachedMarket()) cachedMarket else market
        Logger.logDebug("VelverelRewards", "onCurrentCityPropertyUpdated: $currentMarket")
        // The key is read before the first save below, so on a store with no previous market the
        // first update emits true when a market was found. Later updates emit false once a
        // non-empty destination name has been saved.
        val hasExistingMarket = readPreviousMarketKey(context) != null
        hasMarketFlow.emit(!hasExistingMarket && currentMarket != null)
        marketFlow.emit(currentMarket)

        if (needsInitialLoad) {
            needsInitialLoad = false

            // A null market, or one with an empty destination name, removes the stored key instead
            // of writing it.
            savePreviousMarket(context, currentMarket)

        }

        marketCodeFlow.emit(currentMarket?.marketCode ?: "" )
        // Makes the withLock block return Unit instead of the result of emit.
        Unit


    }

    /**
     * Keeps the property from the last location update rather than looking up a property for the
     * new market.
     */
    fun setMarketAsync(context: Context, market: Market?, ioDispatcher: CoroutineContext = Dispatchers.IO) {
        scope.launch(ioDispatcher) {
            cachedMarket = market
            destinationNameFlow.emit(market?.marketCode)
            onCurrentCityPropertyUpdated(context, market, currentProperty)
        }
    }

    /**
     * Writes the destination name under the previous-market DataStore key; a null or empty name
     * clears the key instead.
     */
    private suspend fun savePreviousMarket(context: Context, market: Market?) {
        context.dataStore.edit {
            val storeKey = stringPreferencesKey("PREVIOUS_MARKET_KEY")
            if (market?.destinationName.isNullOrEmpty()) {
                it.remove(storeKey)
            } else {
                it[storeKey] = market?.destinationName ?: ""
            }
        }
    }

    /**
     * apply() writes asynchronously, so a read right after this can still return the old value
     * from disk-backed storage only after commit.
     */
    private fun saveSelectedMarket(context: Context, destinationName: String) {
        val preferences = getPreferences(context)
        preferences.edit().putString(PreferenceKey.SELECTED_MARKET.key, destinationName).apply()
    }

    private fun readSelectedMarketCode(context: Context): String? {
        val preferences = getPreferences(context)
        return preferences.getString(PreferenceKey.SELECTED_MARKET.key, null)
    }


    /**
     * Setting this does not emit to propertyFlow; the new value is only published on the next
     * update.
     */
    var currentPropertyValue: PropertyUiModel?
        get() = currentProperty
        set(value) {
            currentProperty = value
        }

    /**
     * A null market or a null destination name leaves the stored selection unchanged.
     */
    fun setSelectedMarket(context: Context, market: Market?) {

        Logger.logDebug(
            "CURRENT_MARKET_DEBUG",
            "setSelectedCity called for marketCode:" + market?.marketCode + ", destinationName:" + market?.destinationName
        )
        market?.destinationName?.let {
            saveSelectedMarket(context, it)
        }
    }

    fun hasCachedMarket(): Boolean = cachedMarket != null

    /**
     * A precise fix matches the first market whose bounds contain the point, and an approximate
     * fix matches the first market near its circle. List order decides between overlapping
     * markets, and other LocationFix types are ignored.
     */
    fun fetchMarketForLocation(
        context: Context,
        location: LocationFix,
        markets: List<Market>,
        ioDispatcher: CoroutineContext = Dispatchers.IO
    ) {
        scope.launch(ioDispatcher) {
            when (location) {
                is PreciseLocation -> {
                    val currentMarket = markets.firstOrNull { it.isLatLngInMarket(location.latLng) }
                    destinationNameFlow.emit(currentMarket?.marketCode)
                    val nearestProperty = findNearestProperty(location, currentMarket)
                    currentProperty = nearestProperty
                    onCurrentCityPropertyUpdated(context, currentMarket, currentProperty)
                }
                is ApproximateLocation -> {
                    val currentMarket = markets.firstOrNull {
                        isNearMarket(it, location.centerLatLng, location.radiusM)
                    }
                    destinationNameFlow.emit(currentMarket?.marketCode)
                    val nearestProperty = findNearestProperty(location, currentMarket)
                    currentProperty = nearestProperty
                    onCurrentCityPropertyUpdated(context, currentMarket, currentProperty)
                }
                else -> Unit
            }
        }
    }

    /**
     * Builds the bounds from the market's max and min corners and tests whether the point lies
     * inside them.
     */
    fun Market.isLatLngInMarket(latLng: LatLng): Boolean =
        LatLngBounds.builder()
            .include(getMaxLatLng())
            .include(getMinLatLng())
            .build()
            .contains(latLng)

    /**
     * Loads every property on IO and keeps those in the market's code. For a precise fix it
     * returns the first property containing the point. For an approximate fix it returns the
     * property closest to the centre among those that intersect the circle.
     */
    private suspend fun findNearestProperty(
        location: LocationFix,
        market: Market?
    ): PropertyUiModel? {
        if (market == null) return null
        val properties = withContext(Dispatchers.IO) {
            MarketFilter.filterForMarket(
                market.marketCode,
                propertyFetcher.loadAllProperties()
            )
        }
        return when (location) {
            is PreciseLocation ->
                properties?.firstOrNull { it?.contains(location.latLng) == true }
            is ApproximateLocation -> {
                if (properties == null) return null
                properties.asSequence()
                    .filter { matchesLocation(location, it) }
                    .minByOrNull { SphericalUtil.computeDistanceBetween(it?.latLng, location.centerLatLng) }
            }
            else -> null
        }
    }

    /**
     * The cast succeeds here because this is only called from the ApproximateLocation branch.
     */
    private fun matchesLocation(location: LocationFix, property: PropertyUiModel?): Boolean =
        property?.intersects((location as ApproximateLocation).centerLatLng, location.radiusM) == true

    private suspend fun readPreviousMarketKey(context: Context): String? {
        val storeKey = stringPreferencesKey("PREVIOUS_MARKET_KEY")
        // Takes a single snapshot of the DataStore instead of observing further changes.
        val previousMarket = context.dataStore.data.first()
        return previousMarket[storeKey]
    }

    /**
     * Resolution order is: a market found from the stored selected destination name, then the
     * market code currently in marketFlow, then the market of the profile's property code. For
     * example, with no stored selection and no current market, a property code that maps to code X
     * looks up X, and the fixed fallback code is used if X has no market.
     */
    suspend fun resolveCurrentMarket(context: Context): Market? {
        // Captured before the stored lookup, so it reflects marketFlow at the moment of the call.
        val selectedMarket = currentMarket?.copy()?.marketCode
        val savedMarket = loadMarketFromDatabase(context)
        if (savedMarket != null) return savedMarket

        if (selectedMarket == null) {
            val propCode =
                userRepository.getProfileBasicData().getValue("propCode")
            val allUserProperties = propertyFetcher.loadAllProperties()
            val clpProperty = MarketFilter.findPropertyForPropCode(propCode, allUserProperties)
            val marketCode = clpProperty?.marketCode ?: "lvm"
            val market = getMarketForMarketCodeUseCase.getMarketForMarketCode(marketCode)
                ?: getMarketForMarketCodeUseCase.getMarketForMarketCode("lvm")
            setSelectedMarket(context, market)
            return market
        }

        val market = getMarketForMarketCodeUseCase.getMarketForMarketCode(selectedMarket)
        Logger.logDebug("Current Market Debug", "currentPhysicalMarket:" + market?.uiFriendlyName)
        setSelectedMarket(context, market)
        return market
    }

    /**
     * Looks up the market by the destination name stored by saveSelectedMarket, on the IO
     * dispatcher.
     */
    private suspend fun loadMarketFromDatabase(context: Context): Market? =
        withContext(Dispatchers.IO) {
            marketByNameFinder.findMarketByDestination(readSelectedMarketCode(context) ?: "")

        }

}
