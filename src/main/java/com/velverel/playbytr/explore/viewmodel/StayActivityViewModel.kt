/*
 * Backs the stay screen. It merges two nullable state flows, one for the attraction and market and
 * one for the reservation lists, into a single StayScreenLoadedState that is shared eagerly in
 * viewModelScope. It also routes taps into separate LiveData outputs: a URL to open, a property
 * code, or an attraction paired with a market to show on the map. Loads and emits mostly run on
 * the IO dispatcher, and properties are fetched once when the model is created. A booking link
 * carries an optional token and id, which are filled in only when the user is logged in.
 */
package com.velverel.playbytr.explore.viewmodel

import app.session.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.getLearnMoreURLWithEnvironment
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.web.WebLinkLauncher
import app.common.AppUtils
import app.config.ConfigRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.location.CurrentMarketManager
import app.location.LocationController
import messagecenter.recommendations.MessageReadStatusChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.policy.DateRefreshPolicy
import app.flags.SessionStore
import app.rewards2.PropertyFetcher
import app.rewards2.ReservationsRefresher
import app.empire.loaders.ReservationsLoader
import app.auth.cache.UserRepository
import app.util3.Logger
import app.util3.ReservationButtonHelper

class StayActivityViewModel(
    private val app: Application,
    private val sharedPrefs: SessionStore,
    private val authRepo: AuthRepository,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val userRepo: UserRepository,
    private val configRepo: ConfigRepository,
    private val getAllStructuredResDataUseCase: ReservationsLoader,
    private val messagesUseCase: MessageReadStatusChecker,
) : BaseViewModel2(), KoinComponent {

    /**
     * Used by the init load, the reservation load, attraction routing and both state emitters;
     * other launches use the scope's default dispatcher.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Koin's inject() resolves this lazily, so it is looked up on first use in openWebLink, not at
     * construction.
     */
    private val reservationsRefresher: ReservationsRefresher by inject()

    val changedPropCodeLD: LiveData<String> = MutableLiveData()

    val authenticatedLD: LiveData<Boolean> =
        authRepo.getIsAuthenticatedStateFlow().asLiveData()
    /**
     * Receives the unread-messages flag from loadMessages; prGold below is a separate output set
     * by loadUpcomingBookingFlow.
     */
    val prGoldLD: LiveData<Boolean> = MutableLiveData(false)

    val destinationLD: LiveData<Market?> = MutableLiveData()

    /**
     * Stays null until emitBraraLorState runs, so isBraraLorFlow returns false and the combined
     * state has a null attraction part until then.
     */
    private val attactionLoaderFlow: MutableStateFlow<BraraLorScreenState?> = MutableStateFlow(value = null)

    private val reservationFlow : MutableStateFlow<ReservationScreenState?>  =  MutableStateFlow(value = null)

    /**
     * Both sources are StateFlows that always hold a value, null at first, so combine emits at
     * once and then on every change to either one. For example, after emitBraraLorState(m, true)
     * the state is (BraraLorScreenState(m, true), null) until a reservation state is emitted.
     */
    val stayScreenFlow: StateFlow<StayScreenLoadedState> = combine(
        attactionLoaderFlow,
        reservationFlow
    ) { attractionState, reservations ->
        StayScreenLoadedState(
            braraLorScreenState =   attractionState,
            reservationScreenState = reservations
        )
    }.stateIn(scope = this.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = StayScreenLoadedState(
            braraLorScreenState = attactionLoaderFlow.value,
            reservationScreenState = reservationFlow.value
        )
    )

    private var clickCount = 0
    private val allProperties = MutableLiveData<List<PropertyUiModel>>()
    val attractionMapLD: LiveData<Pair<BaseAttraction, Market?>> = MutableLiveData()

    val openUrlSingleLD: LiveData<String?> = MutableLiveData()
    val propCodeLD: LiveData<String> = MutableLiveData()
    val prGold: LiveData<Boolean> = MutableLiveData()

    /**
     * The second value comes from the location flow; distinctUntilChanged passes on only changes
     * in the needsRefresh result, so repeated identical results reach no observer.
     */
    val dateChangedFlow: LiveData<Boolean> =
        combine(
            CurrentMarketManager.hasMarketFlow,
            LocationController.getLocationFlow()
        ) { hasMarket, date ->
            DateRefreshPolicy.INSTANCE.needsRefresh(hasMarket, date)
        }.asLiveData().distinctUntilChanged()

    private val isLoggedIn: Boolean by lazy {
        authRepo.isLoggedIn()
    }

    private val isLoggedInAndAllowedBook: Boolean by lazy {
        authRepo.isLoggedIn() && configRepo.isLowestRateTestGroup()
    }

    /**
     * postValue is used because this runs on an IO thread, not the main thread.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
           val props =  getAllPropertyUiModelsUseCase.loadAllProperties()
            allProperties.postValue(props)
        }
    }

    data class BraraLorScreenState(
        val market: Market?,
        var isBookATableDeepLink: Boolean
    )

    data class ReservationScreenState(
        val upcomingReservations: List<ReservationViewState>?,
        val pastReservations: List<ReservationViewState>?,
    )

    /**
     * Either part may be null, meaning its emitter has not run yet, not that the data is empty.
     */
    data class StayScreenLoadedState(
        val braraLorScreenState: BraraLorScreenState?,
        val reservationScreenState: ReservationScreenState?
    )

    private fun trackAttractionDetailsLaunch(attraction: BaseAttraction, isBraraLor: Boolean) {
        AnalyticsTracker.trackAttractionDetailsLaunch(attraction.id, isBraraLor)
    }

    private fun trackAttractionWebviewAndProperty(baseAttraction: BaseAttraction, isBraraLor: Boolean) {
        AnalyticsTracker.trackAttractionDetailsWebview(baseAttraction.id, isBraraLor)
        // A missing propCode is sent to analytics as an empty string.
        AnalyticsTracker.trackAttractionProperty(baseAttraction.id, baseAttraction.propCode ?: "")
    }


    fun trackStayViewMessagePage() {
        viewModelScope.launch {
            AnalyticsTracker.trackMessagesFromStay()
        }

    }

    /**
     * True only after emitBraraLorState has been called with a non-null market.
     */
    fun isBraraLorFlow(): Boolean {
        return attactionLoaderFlow.value?.market != null
    }


    /**
     * With any upcoming reservation, only prGold is set to true and the reservation flow is left
     * unchanged. Otherwise both lists are emitted. For example, upcoming = [] and past = [a, b]
     * gives ReservationScreenState([], [a, b]), and null data gives (null, null).
     */
    fun loadUpcomingBookingFlow() {
        viewModelScope.launch(ioDispatcher) {
           val reservationData = getAllStructuredResDataUseCase.loadReservationsData()
            val isShowButton =
                !reservationData?.upcoming.isNullOrEmpty()
            if (isShowButton) {
                setLiveData(prGold, true)
            } else {
                emitReservationState(
                    upcomingReservation = reservationData?.upcoming,
                    pastReservation = reservationData?.past,
                )
            }
        }
    }

    fun clickAttractionCount() {
        clickCount++
    }

    fun openWebLink(propCode: String) {
        viewModelScope.launch {

            // The login state is read fresh on each call. When logged out, both values are null
            // and the URL is built without them.
            val (elvoFen: String?, winetId: String?) =
                if (!authRepo.isLoggedIn()) Pair(null, null) else {
                    val elvoFenResult = authRepo.getElvoFen()
                    // A failed token fetch does not stop the link; the token is simply null.
                    val elvoFen = when (elvoFenResult) {
                        is OpResult.Successful -> elvoFenResult.data
                        is OpResult.Failure -> null
                    }
                    val profileData = userRepo.getProfileBasicData()
                    val winetId: String? = profileData["primaryWinetId"]
                    // When the "primaryWinetId" entry is null or blank, the id is derived from the
                    // whole profile map instead.
                    val resolvedWinetId =
                        if (winetId.isNullOrBlank()) AppUtils.resolveWinetId(profileData) else winetId
                    Pair(elvoFen, resolvedWinetId)
                }

            // Build the shared booking URL
            val url = WebLinkLauncher.buildBookingUrl(
                trNumber = winetId,
                token = elvoFen,
                propCode = propCode,
                tripCode = null,
                travelDate = null,
                legacyTripCode = null
            )

            // The refresh is requested before the URL is handed to the activity.
            reservationsRefresher.refresh()

            // Emit the URL to the activity
            setLiveData(openUrlSingleLD, url)

        }
    }


    fun trackBottomNavStay() {
        viewModelScope.launch {
            AnalyticsTracker.AccountTracker.trackMyAccountLaunch(AnalyticsTracker.AccountTracker.AccountSource.Stay)
        }
    }


    /**
     * isBook is passed to the tracking helpers as their isBraraLor argument.
     */
    fun onAttractionClicked(attraction: BaseAttraction?, isBook: Boolean) {
        Logger.logWarning("Attractions", "onAttractionClicked: attraction = ${attraction?.name ?: "null"}")
        // A null attraction is still logged above, but it returns here with no tracking and no
        // output.
        viewModelScope.launch(ioDispatcher) {if (attraction == null) return@launch
            val url = attraction.getLearnMoreURLWithEnvironment(
                sharedPrefs.environment
            )
            // Bookable properties take priority over any learn-more URL. If such a property has a
            // null propCode, nothing is tracked or emitted, because the else branches are not
            // reached.
            if (attraction is PropertyUiModel && !attraction.isHideBookable) {
                attraction.propCode?.let { propCode ->
                    trackAttractionWebviewAndProperty(attraction, isBook)
                    setLiveData(propCodeLD, propCode)
                }
            } else if (url.isNullOrBlank().not()) {
                trackAttractionWebviewAndProperty(attraction, isBook)
                setLiveData(openUrlSingleLD, url)
            } else {
                trackAttractionDetailsLaunch(attraction, isBook)
                // Only attractions with no booking route and a blank URL reach the map output,
                // paired with the market resolved at that moment, which may be null.
                val market = CurrentMarketManager.resolveCurrentMarket(app)
                setLiveData(attractionMapLD, Pair(attraction, market))
            }
        }
    }


    fun trackCheckOut(propCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AnalyticsTracker.DeepLinkTracker.trackCheckInOutWebview(propCode)
        }
    }

    fun setDestination(value: Market) {
        postLiveData(destinationLD, value)
    }

    /**
     * The checkout is tracked first, then the code is published.
     */
    fun onPropCodeChanged(propCode: String) {
        trackCheckOut(propCode)
        setLiveData(changedPropCodeLD, propCode)
    }

    /**
     * Each call replaces the whole state. Because the state is a data class in a StateFlow,
     * emitting a value equal to the current one produces no new combined state.
     */
    fun emitBraraLorState(market: Market?, isBraraLorFlow: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            attactionLoaderFlow.emit(
                BraraLorScreenState(
                    market,
                    isBraraLorFlow
                )
            )
        }
    }

    /**
     * Runs on the scope's default dispatcher, and the flag is handed to prGoldLD through
     * postLiveData.
     */
    fun loadMessages() {
        viewModelScope.launch {
            val flag = messagesUseCase.hasUnreadMessages()
            postLiveData(prGoldLD, flag)
        }
    }

    /**
     * Called by loadUpcomingBookingFlow when there are no upcoming reservations, and it can also
     * be called directly. Either list may be null.
     */
    fun emitReservationState(
        upcomingReservation: List<ReservationViewState>?,
        pastReservation: List<ReservationViewState>?
    ) {
        viewModelScope.launch(ioDispatcher) {
            reservationFlow.emit(
                ReservationScreenState(
                    upcomingReservations = upcomingReservation,
                    pastReservations = pastReservation
                )
            )
        }
    }
}
