/*
 * A view model for a screen that lists a market's properties, restaurants, shows and things to do,
 * and routes taps on them. applyFilterState loads all four lists for the chosen market in
 * parallel, sorts each by market rank and filters it by the selected filters. It then publishes
 * the result twice: as a StateFlow of AttractionsState, and as a LiveData pair that also carries
 * the available categories. Other calls post URLs, destinations, single attractions, an
 * unread-messages flag and a property code into their own LiveData fields. Calls on the scale
 * field depend on order: setScale must run before trackMarketChange.
 */
package app.braralor

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.cache.UserRepository
import app.base.BaseViewModel
import app.common.AppUtils
import app.config.ConfigRepository
import app.empire.loaders.AttractionDetailLoader
import app.empire.loaders.AttractionLookup
import app.empire.loaders.PropertyRestaurantsLoader
import app.empire.loaders.RestaurantsForMarketLoader
import app.empire.loaders.ShowsForMarketLoader
import app.empire.loaders.ThingsToDoForMarketLoader
import app.explore.filter.FilterHelper
import app.flags.SessionStore
import app.location.CurrentMarketManager
import app.location.LocationController
import app.policy.DateRefreshPolicy
import app.rewards2.ReservationsRefresher
import app.session.AnalyticsTracker
import app.sync.SyncManager
import app.util3.Logger.logDebug
import app.util3.Logger.logWarning
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.getLearnMoreURLWithEnvironment
import com.velverel.playbytr.attractions.model.sortPropsByMarketRank
import com.velverel.playbytr.attractions.model.sortRestsByMarketRank
import com.velverel.playbytr.attractions.model.sortShowsByMarketRank
import com.velverel.playbytr.attractions.model.sortToDosByMarketRank
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.AttractionsState
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.explore.model.SelectedFilterState
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.web.WebLinkLauncher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messagecenter.recommendations.MessageReadStatusChecker
import kotlinx.coroutines.Dispatchers

/**
 * Open so that subclasses can change the starting attraction type through getInitialType or
 * attractionType; the other collaborators come in through the constructor, except two that Koin
 * resolves.
 */
open class AttractionsViewModel(
    private val app: Application,
    private val sharedPrefs: SessionStore,
    private val authRepo: AuthRepository,
    private val getMarketPropUiModels: PropertyRestaurantsLoader,
    private val getMarketRestUiModelFromPropsUseCase: RestaurantsForMarketLoader,
    private val getMarketShowUiModelFromPropsUseCase: ShowsForMarketLoader,
    private val getMarketThingsToDoFromPropsUseCase: ThingsToDoForMarketLoader,
    private val getAttractionForIdUseCase: AttractionDetailLoader,
    private val getAttractionByPrefIdUseCase: AttractionLookup,
    private val userRepo: UserRepository,
    private val configRepo: ConfigRepository,
    private val messagesUseCase: MessageReadStatusChecker,
) : BaseViewModel(app), KoinComponent {
    /**
     * Loads, clicks and syncs run on this dispatcher. loadMessages, changeMarket and
     * fetchPatronWineUrl run on viewModelScope's default main dispatcher instead.
     */
    private val ioDispatcher = Dispatchers.IO

    /**
     * Only ever increased, by incrementTapCount.
     */
    private var tapCount = 0

    private val sessionStore: SessionStore by inject()
    /**
     * Koin resolves this lazily, on its first use in fetchPatronWineUrl.
     */
    val reservationsRefresher: ReservationsRefresher by inject()

    private val selectedTypeLive = MutableLiveData<AttractionType>()

    /**
     * Set while the object is being built, so an overriding getInitialType runs before any
     * subclass property is initialised and must not read them.
     */
    private val attractionTypeLive = MutableLiveData<AttractionType>().apply { value = getInitialType() }
    /**
     * The second element holds the categories that FilterHelper reports for the filtered lists, so
     * the UI gets data and tabs in one value.
     */
    private val attractionsState = MutableLiveData<Pair<AttractionsState, List<Any>>>()
    /**
     * Stays null until the first applyFilterState emits into it.
     */
    private val selectedFilterState = MutableStateFlow<AttractionsState?>(null)
    private val attractionLive = MutableLiveData<BaseAttraction>()
    private val hasUnreadMessagesLive = MutableLiveData<Boolean>(false)
    /**
     * An identity map exposes the loaded attraction read-only; like other lifecycle map results,
     * it only forwards values while observed.
     */
    private val propertiesMappedLive = attractionLive.map { it }
    private val attractionPrefLiveInput = MutableLiveData<BaseAttraction>()
    private val attractionPrefLive = attractionPrefLiveInput.map { it }
    private val destinationLive = MutableLiveData<Pair<BaseAttraction?, Market?>>()
    private val winetLive = MutableLiveData<String>()
    /**
     * Collected from the auth flow only while something observes it.
     */
    private val isAuthenticatedLive: LiveData<Boolean> = authRepo.getIsAuthenticatedStateFlow().asLiveData()
    private val propCodeLive = MutableLiveData<String>()

    // Combines the market state flow with the date flow and evaluates them through the date policy
    private val loadingLive: LiveData<Boolean> = combine(
        CurrentMarketManager.hasMarketFlow,
        LocationController.getLocationFlow(),
    ) { state, date ->
        DateRefreshPolicy.INSTANCE.needsRefresh(state, date)
    }.asLiveData().distinctUntilChanged()
    /**
     * Computed once, on the first read of isLoggedInValue; a later login or logout does not change
     * it for the life of this view model.
     */
    private val isLoggedInAndMarketEnabled: Boolean by lazy { authRepo.isLoggedIn() && configRepo.isLowestRateTestGroup() }
    private val isLoggedIn: Boolean by lazy { authRepo.isLoggedIn() }

    /**
     * Written only through setScale and read when trackMarketChange sends analytics.
     */
    var scale: Float = 0f
        private set
    val attractionsStateLive: LiveData<Pair<AttractionsState, List<Any>>>
        get() = attractionsState
    /**
     * This exposes the mutable flow itself, so outside code can emit into it as well as collect.
     */
    val attractionsFlow: MutableStateFlow<AttractionsState?>
        get() = selectedFilterState
    val propertiesLive: LiveData<BaseAttraction>
        get() = propertiesMappedLive
    val attractionTypeLiveData: LiveData<AttractionType>
        get() = attractionTypeLive
    val selectedTypeLiveData: LiveData<AttractionType>
        get() = selectedTypeLive
    val hasUnreadMessagesLiveData: LiveData<Boolean>
        get() = hasUnreadMessagesLive
    val propCodeLiveData: LiveData<String>
        get() = propCodeLive
    val loadingLiveData: LiveData<Boolean>
        get() = loadingLive
    val destinationLiveData: LiveData<Pair<BaseAttraction?, Market?>>
        get() = destinationLive
    val winetLiveData: LiveData<String>
        get() = winetLive
    val attractionPrefLiveData: LiveData<BaseAttraction>
        get() = attractionPrefLive
    /**
     * Returns HOTELS unless overridden; it seeds attractionTypeLive and the attractionType
     * property.
     */
    open fun getInitialType(): AttractionType = DEFAULT_TYPE

    /** The type of attraction this view model lists; subclasses name theirs. */
    open val attractionType: AttractionType
        get() = getInitialType()

    /**
     * Returns the same value as the attractionType property, so overriding the property is enough
     * to change both.
     */
    open fun attractionType(): AttractionType = attractionType

    /**
     * Always returns null here.
     */
    fun getBaseUseCase(): BaseMarketUseCase? = null

    val isLoggedInValue: Boolean
        get() = isLoggedInAndMarketEnabled

    fun incrementTapCount() {
        tapCount++
    }

    fun applyFilterState(selectedFilterState: SelectedFilterState) {
        // If any loader throws, the handler only logs the failure; neither the flow nor the
        // LiveData gets a new value, so observers keep the previous state.
        viewModelScope.launch(ioDispatcher + CoroutineExceptionHandler { _, e -> logDebug("Attractions", "attractions load failed:" + e) }) {
            var properties: List<PropertyUiModel> = emptyList()
            var restaurants: List<RestaurantUiModel> = emptyList()
            var shows: List<ShowUiModel> = emptyList()
            var things: List<ThingToDoUiModel> = emptyList()

            // The callback runs once, after all four market lists have arrived.
            collectAttractions(selectedFilterState.selectedMarket) { rawProperties, rawRestaurants, rawShows, rawThings ->
                val sortedProps = rawProperties.sortPropsByMarketRank()
                val sortedRests = rawRestaurants.sortRestsByMarketRank()
                val sortedShows = rawShows.sortShowsByMarketRank()
                val sortedThings = rawThings.sortToDosByMarketRank()

                // Properties narrow only when a property is selected; cuisine, price or show
                // filters leave them as sorted.
                properties = when {
                    FilterHelper.hasSelectedProperty(selectedFilterState) ->
                        FilterHelper.filterAttractions(sortedProps, selectedFilterState)

                    else -> sortedProps
                }
                // Restaurants react to three filters. For example, a price filter with no property
                // selected still narrows restaurants, but properties and things to do stay
                // unfiltered.
                restaurants = when {
                    (FilterHelper.hasSelectedProperty(selectedFilterState)) ||
                        FilterHelper.hasSelectedCuisineFilter(selectedFilterState) ||
                        FilterHelper.hasSelectedPriceFilter(selectedFilterState) -> {
                        FilterHelper.filterRestaurants(sortedRests, selectedFilterState)
                    }
                    else -> sortedRests
                }
                // Shows narrow when a property or a show filter is selected.
                shows = when {
                    (FilterHelper.hasSelectedProperty(selectedFilterState)) ||
                        FilterHelper.hasSelectedShowFilter(selectedFilterState) -> {
                        FilterHelper.filterShows(sortedShows, selectedFilterState)
                    }
                    else -> sortedShows
                }
                // Things to do, like properties, react only to a selected property.
                things = when {
                    FilterHelper.hasSelectedProperty(selectedFilterState) ->
                        FilterHelper.filterThingsToDo(sortedThings, selectedFilterState)

                    else -> sortedThings
                }
                // Categories come from the lists after filtering, so a category left empty by the
                // filters is judged on what remains.
                val categories = FilterHelper.getAvailableCategories(properties, restaurants, shows, things)

                // The flow emission runs in a separate coroutine on viewModelScope, so its order
                // relative to the LiveData post below is not fixed.
                viewModelScope.launch {
                    attractionsFlow.emit(
                        AttractionsState(
                            restaurants,
                            shows,
                            things,
                            properties,
                            selectedFilterState.selectedMarket,
                        ),
                    )
                }

                // Carries the same five values as the flow emission, plus the categories.
                postValue(
                    attractionsState,
                    Pair(
                        AttractionsState(
                            restaurants,
                            shows,
                            things,
                            properties,
                            selectedFilterState.selectedMarket,
                        ),
                        categories,
                    ),
                )
            }
        }
    }

    /**
     * Only records an account-launch analytics event with the DoSee source; it posts nothing to
     * the UI.
     */
    fun showDoSee() {
        viewModelScope.launch {
            AnalyticsTracker.AccountTracker.trackMyAccountLaunch(AnalyticsTracker.AccountTracker.AccountSource.DoSee)
        }
    }

    /**
     * Picks one outcome per tap: a learn-more URL, then a tickets URL, then an in-app destination.
     * For example, a blank learn-more URL with a tickets URL set posts the tickets URL.
     */
    fun onAttractionClicked(
        attraction: BaseAttraction?,
        isFirstTime: Boolean,
    ) {
        // Logged before the null check, so a null tap still produces a log line showing "null".
        logWarning(
            "Attractions",
            "onAttractionClicked: attraction = ${attraction?.name ?: "null"}; " +
                "LearnMoreUrl:${attraction?.let { it.getLearnMoreURLWithEnvironment(sharedPrefs.environment) }}; " +
                "getTicketsUrl:${attraction?.getTicketsURL}",
        )
        viewModelScope.launch(ioDispatcher) {
            // A null attraction ends the coroutine without tracking or posting anything.
            val safeAttraction = attraction ?: return@launch
            val learnMoreUrl = safeAttraction.getLearnMoreURLWithEnvironment(sharedPrefs.environment)
            val ticketsUrl = safeAttraction.getTicketsURL
            when {
                // Blank strings count as missing, just like null.
                !learnMoreUrl.isNullOrBlank() -> {
                    trackAttractionSelect(safeAttraction, isFirstTime)
                    postValue(winetLive, learnMoreUrl)
                }

                !ticketsUrl.isNullOrBlank() -> {
                    trackAttractionSelect(safeAttraction, isFirstTime)
                    postValue(winetLive, ticketsUrl)
                }

                else -> {
                    // The fallback records a "viewed" event rather than a "select" event, then
                    // pairs the attraction with the market resolved now.
                    trackAttractionViewed(safeAttraction)
                    val resolvedMarket = CurrentMarketManager.resolveCurrentMarket(app)
                    val attractionDestinationPair = Pair(safeAttraction, resolvedMarket)
                    logDebug("Attractions", "attractionDestinationPair:${attractionDestinationPair.first},${attractionDestinationPair.second}")
                    postValue(destinationLive, attractionDestinationPair)
                }
            }
        }
    }

    /**
     * Starts a sync with the flag set to true and does not wait for it here.
     */
    fun loadMarket() {
        viewModelScope.launch(ioDispatcher) {
            SyncManager.sync(true)
        }
    }

    /**
     * Records a deep-link screen event tagged "property" with the given code.
     */
    fun trackPropCode(propCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.DeepLinkTracker.trackDoSeeScreen("property", propCode)
        }
    }

    /**
     * Updates attractionTypeLiveData; selectedTypeLiveData is not touched here.
     */
    fun selectType(attractionType: AttractionType) {
        attractionTypeLive.postValueAlt(attractionType)
    }

    fun setScale(value: Float) {
        scale = value
    }

    /**
     * Sends whatever scale was last passed to setScale, or 0 if it was never set.
     */
    fun trackMarketChange() {
        viewModelScope.launch {
            AnalyticsTracker.trackHomeScreenSummary(scale)
        }
    }

    /**
     * Records analytics before posting the code, and each call posts even if the code is
     * unchanged.
     */
    fun selectProperty(propCode: String) {
        trackPropCode(propCode)
        postValue(propCodeLive, propCode)
    }

    /**
     * A null id does nothing. If the loader returns something that is not a BaseAttraction, the
     * safe cast posts null to propertiesLive.
     */
    fun loadAttractionById(id: String?) {
        if (id != null) {
            viewModelScope.launch(ioDispatcher) {
                attractionLive.postValue(getAttractionForIdUseCase.loadAttractionDetail(id, false) as? BaseAttraction)
            }
        }
    }

    /**
     * Follows the same rules as loadAttractionById, but posts to attractionPrefLiveData.
     */
    fun loadAttractionByPrefId(id: String?) {
        if (id != null) {
            viewModelScope.launch(ioDispatcher) {
                attractionPrefLiveInput.postValue(getAttractionByPrefIdUseCase.findAttractionByPrefId(id) as? BaseAttraction)
            }
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher, so hasUnreadMessages must suspend or be cheap
     * enough for that thread.
     */
    fun loadMessages() {
        viewModelScope.launch {
            val unread = messagesUseCase.hasUnreadMessages()
            hasUnreadMessagesLive.postValueAlt(unread)
        }
    }

    fun changeMarket(newMarket: Market) {
        viewModelScope.launch {
            val savedMarket = CurrentMarketManager.resolveCurrentMarket(app)
            // Compare with saved market
            if (savedMarket?.marketCode.equals(newMarket.marketCode, ignoreCase = true).not()) {
                // If the market code is different, set the market
                CurrentMarketManager.setSelectedMarket(app, newMarket)
            }
        }
    }

    fun fetchPatronWineUrl(propCode: String) {
        viewModelScope.launch {
            // When the user is logged out, both token and guest id are null, and the URL is built
            // without them.
            val (token, guestId) = when {
                !authRepo.isLoggedIn() -> Pair(null, null)
                else -> {
                    // A failed token request does not stop the flow; it just yields a null token.
                    val token = when (val result = authRepo.getElvoFen()) {
                        is OpResult.Successful -> result.data as String?
                        is OpResult.Failure -> null
                    }

                    val profileData = userRepo.getProfileBasicData()
                    val winetId = profileData["primaryWinetId"] as String?
                    val fallback = if (winetId.isNullOrBlank()) {
                        AppUtils.resolveWinetId(profileData)
                    } else {
                        winetId
                    }
                    Pair(token, fallback)
                }
            }
            val winetUrl = WebLinkLauncher.buildBookingUrl(
                trNumber = guestId,
                token = token,
                propCode = propCode,
                tripCode = null,
                travelDate = null,
                legacyTripCode = null,
            )
            // Runs before the post, so the URL reaches winetLiveData only after this call returns.
            reservationsRefresher.refresh()
            postValue(winetLive, winetUrl)
        }
    }

    /**
     * Inside withContext, a failure in any of the four loads cancels the others and propagates to
     * the caller, and onReady is then never called.
     */
    private suspend fun collectAttractions(
        market: Market,
        onReady: (
            properties: List<PropertyUiModel>,
            restaurants: List<RestaurantUiModel>,
            shows: List<ShowUiModel>,
            things: List<ThingToDoUiModel>,
        ) -> Unit,
    ) {
        withContext(ioDispatcher) {
            // All four loads start before any await, so the total wait is the slowest load, not
            // the sum; the order of the awaits below does not change that.
            val marketPropsDeferred = async { fetchPropertyUiModels(market) }
            val restsDeferred = async { fetchRestaurantUiModels(market) }
            val showsDeferred = async { fetchShowUiModels(market) }
            val thingsDeferred = async { fetchThingsToDoUiModels(market) }
            onReady(
                marketPropsDeferred.await(),
                restsDeferred.await(),
                showsDeferred.await(),
                thingsDeferred.await(),
            )
        }
    }

    private suspend fun fetchPropertyUiModels(market: Market): List<PropertyUiModel> {
        // A null market code is passed on as an empty string, and null entries from the loader are
        // dropped.
        val marketId = market.marketCode.orEmpty()
        return getMarketPropUiModels.fetchPropertyRestaurants(marketId).filterNotNull()
    }

    private suspend fun fetchRestaurantUiModels(market: Market): List<RestaurantUiModel> {
        return getMarketRestUiModelFromPropsUseCase.getRestaurantsForMarket(market)
    }

    private suspend fun fetchShowUiModels(market: Market): List<ShowUiModel> {
        return getMarketShowUiModelFromPropsUseCase.getShowsForMarket(market)
    }

    private suspend fun fetchThingsToDoUiModels(market: Market): List<ThingToDoUiModel> {
        return getMarketThingsToDoFromPropsUseCase.getThingsToDoForMarket(market)
    }

    /**
     * Properties are reported by id; any other attraction by preferenceId, or an empty string when
     * that is null.
     */
    private fun trackAttractionViewed(attraction: BaseAttraction) {
        when (attraction) {
            is PropertyUiModel -> {
                AnalyticsTracker.trackAttractionDetailsFromDoSee(attraction.id)
            }

            else -> {
                AnalyticsTracker.trackAttractionDetailsFromDoSee(attraction.preferenceId.orEmpty())
            }
        }
    }

    /**
     * Records the webview event for every attraction; properties also get a prop-code event, with
     * an empty code when propCode is null.
     */
    private fun trackAttractionSelect(
        attraction: BaseAttraction,
        isFirstTime: Boolean,
    ) {
        when (attraction) {
            is PropertyUiModel -> {
                AnalyticsTracker.trackAttractionWebviewFromDoSee(attraction.id, isFirstTime)
                AnalyticsTracker.trackAttractionPropCode(attraction.id, attraction.propCode.orEmpty())
            }

            else -> {
                AnalyticsTracker.trackAttractionWebviewFromDoSee(attraction.preferenceId.orEmpty(), isFirstTime)
            }
        }
    }

    /**
     * A marker interface with no members; it is only the declared return type of getBaseUseCase.
     */
    interface BaseMarketUseCase

    companion object {
        /**
         * The starting attraction type when a subclass does not override getInitialType.
         */
        private val DEFAULT_TYPE = AttractionType.HOTELS
    }
}
