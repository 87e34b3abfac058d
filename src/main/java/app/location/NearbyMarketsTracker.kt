/*
 * Combines the loaded market list with the latest location fix and, whenever either changes while
 * both are known, passes them to CurrentMarketManager to resolve the current market. start
 * launches the market fetch in the app scope and subscribes to LocationController's filtered fixes
 * on the IO scheduler. Each fix is mapped through toModel and then triggers publishMarkets. A
 * selected-market StateFlow, seeded from the session store, is updated and persisted by
 * updateSelectedMarket, and updateOffers resets it to the default market label.
 */
package app.location

import android.content.Context
import android.location.Location
import app.flags.SessionStore
import com.velverel.playbytr.R
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.location.models.LocationFix
import com.velverel.playbytr.location.models.UnknownLocation
import app.empire.loaders.MarketDataRepository
import app.util3.Logger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Class responsible for tracking markets and gathering more information about them.
 */
class NearbyMarketsTracker(private val context: Context, private val velverelSharedPrefs: SessionStore, private val getMarketDataUseCase: MarketDataRepository, private val appScope: CoroutineScope) {
    /**
     * Stores the list of markets loaded from the market data use case.
     */
    @Volatile private var markets: List<Market>? = null

    /**
     * Stays UnknownLocation until the first fix, so publishMarkets waits for a location; like
     * markets it is written from the coroutine and IO threads.
     */
    @Volatile private var locationModel: LocationFix = UnknownLocation

    /**
     * Market selected when the offers are refreshed
     */
    private val marketLabel = TotalRewardsApp.getAppContext().getString(R.string.default_market)

    private val selectedMarketFlow: MutableStateFlow<String?> = MutableStateFlow(velverelSharedPrefs.selectedOffersMarket)

    private fun ignoreError(error: Throwable) {}

    private fun ignoreLocation(location: Location) {}

    /**
     * All the work happens in doOnNext; the subscriber's handlers discard both items and errors.
     */
    private fun buildLocationFlow() : Observable<Location> = LocationController.getFilteredLocations().doOnNext { updateLocation(it) }

    private suspend fun loadMarkets() {
        // On failure nothing is set, so markets stays null and publishMarkets resolves no market.
        getMarketDataUseCase.fetchMarkets().onSuccess {
            setMarkets(it.map { market -> market.toMarket() })
            Logger.logDebug("Attractions", "retrieved ${markets?.size} markets.")
        }
    }

    /**
     * Maps the new location and publishes the markets for it
     */
    private fun updateLocation(location: Location) {
        locationModel = location.toModel(context)
        publishMarkets()
    }

    fun getMarkets(): List<Market>? = markets

    /**
     * Function to get selectedMarketFlow
     */
    fun getSelectedMarketFlow(): MutableStateFlow<String?> = selectedMarketFlow

    private fun publishMarkets() {
        // Read into a local once, so a concurrent setMarkets cannot change the list between the
        // null check and its use.
        val marketsLocal = markets
                if (marketsLocal != null && locationModel != UnknownLocation) {
                    CurrentMarketManager.fetchMarketForLocation(context, locationModel, marketsLocal)
                }
    }

    /**
     * Stores the loaded markets and publishes them
     */
    private fun setMarkets(list: List<Market>?) {
        markets = list
        publishMarkets()
    }

    suspend fun updateOffers() {
        updateSelectedMarket(marketLabel)
    }

    fun start() {
        appScope.launch { loadMarkets() }
        // The returned Disposable is not stored; each call to start adds another fetch and another
        // subscription.
        buildLocationFlow().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(::ignoreLocation, ::ignoreError)
    }

    suspend fun updateSelectedMarket(market: String?) {
        Logger.logDebug("Offers", "updateOffersSelectedMarket: $market")
        // Emits before persisting; null is stored as "", so a tracker created later seeds its flow
        // with "" rather than null.
        selectedMarketFlow.emit(market)
        velverelSharedPrefs.selectedOffersMarket = market ?: ""
    }
}

/** The loaded market data as the app's market model; the market code doubles as its id. */
fun LorvalinMarket.toMarket(): Market = Market(
    id = marketCode.orEmpty(),
    uiFriendlyName = name,
    marketCode = marketCode,
    destinationName = destinationName,
    latitude = latitude?.toBigDecimal(),
    longitude = longitude?.toBigDecimal(),
    maxLatitude = maxLatitude?.toBigDecimal(),
    maxLongitude = maxLongitude?.toBigDecimal(),
    minLatitude = minLatitude?.toBigDecimal(),
    minLongitude = minLongitude?.toBigDecimal()
)
