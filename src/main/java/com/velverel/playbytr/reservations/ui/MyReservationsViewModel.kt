/*
 * Loads the user's restaurant and hotel reservations, splits them into upcoming and past, adds
 * property, restaurant, map and text data to each, and publishes them as card sections for the
 * reservations list. loadReservations drives the flow: it fetches through ReservationService,
 * filters, sorts and partitions, maps to ReservationViewState, fills in extra fields, and then
 * calls updateSections. updateSections emits into the two StateFlows that reservationList
 * combines. Once the sections are shown, Nor1 upgrade checks run for upcoming hotel stays, and
 * applyNor1Statuses changes the matching card states in place and emits the card list again.
 * Cancellation and the analytics calls are separate entry points, and the analytics calls launch
 * on the injected appScope instead of viewModelScope.
 */
package com.velverel.playbytr.reservations.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.session.AnalyticsTracker
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.R
import com.velverel.playbytr.auth.repo.UserRepository
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.explore.ui.list.ResCardItem
import com.velverel.playbytr.dorvomex.DorvoMexPoiResult
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.nor1.model.buildNor1AvailabilityRequest
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.model.ReservationDetail
import com.velverel.playbytr.responses.Nor1
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dorvomex.PoiLookup
import app.util3.Logger
import app.nor1.Nor1Repository
import opentable.OpenTableRepository
import app.flags.SessionStore
import app.markets.MarketFilter
import app.attractions.list.ReservationCardWithOptions
import app.attractions.list.ReservationCardSimple
import state.ListStates
import app.attractions.list.ReservationCardWithLaunch
import reservationservice.ReservationService
import reservationutil.ReservationDateUtil
import statefuldata.StatefulData
import statefuldata.setError
import statefuldata.setLoading
import statefuldata.setSuccess
import app.rewards2.PropertyFetcher
import usecases.GetRestaurantByRestResUseCase
import java.time.LocalDate
import java.util.Date
import kotlin.coroutines.CoroutineContext

class MyReservationsViewModel(
    app: Application,
    private val openTableRepo: OpenTableRepository,
    private val nor1Repo: Nor1Repository,
    private val authRepo: AuthRepository,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val appScope: CoroutineScope,
    private val userRepository: UserRepository,
    private val velverelSharedPreferences: SessionStore,
    private val getRestaurantByRestResUseCase: GetRestaurantByRestResUseCase,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : AndroidViewModel(app) {

    /**
     * Holds the arranged upcoming and past view states that are published through reservationsLive
     * once a load succeeds.
     */
    data class ReservationsCallData(
        val upcoming: List<ReservationViewState>,
        val past: List<ReservationViewState>
    )

    /**
     * Both flows start as null, and reservationList stays null until each has received a value at
     * least once.
     */
    private val sectionState = MutableStateFlow<ListStates.ListState?>(null)
    private val sectionCards = MutableStateFlow<List<ResCardItem>?>(null)

    /**
     * Pairs the latest section state with the latest card list. With WhileSubscribed the combine
     * only runs while something collects it, and null is the starting value.
     */
    val reservationList: StateFlow<ReservationListData?> =
        combine(sectionState, sectionCards) { tab, cards ->
            if (tab == null || cards == null) return@combine null
            ReservationListData(cards, tab)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        )

    /**
     * Keyed by the reservation id from getId(). It only holds entries whose availability check
     * succeeded.
     */
    private val nor1StatusData = MutableLiveData<Map<String, Nor1Status>>()
    val nor1Statuses: LiveData<Map<String, Nor1Status>> = nor1StatusData

    private val reservationsData = MutableLiveData<StatefulData<ReservationsCallData>>()

    /**
     * Hands out the mutable holder itself, so its type is MutableLiveData and not LiveData.
     */
    val reservationsLive get() = reservationsData

    private val loadingData = MutableLiveData<StatefulData<Boolean>>()
    /**
     * True only while the latest value is Loading, so both success and error map to false.
     */
    val loading: LiveData<Boolean> = Transformations.map(loadingData) { it is StatefulData.Loading }

    private val application: Application = app
    /**
     * The login state is read once, on first use, and then cached for the life of this view model.
     */
    val isLoggedIn by lazy { authRepo.isLoggedIn() }

    /**
     * An error takes priority over any data. Otherwise the result depends on which lists are
     * non-empty; for example, one upcoming and zero past gives UPCOMING. buildSections calls this
     * again, so the state and the cards always agree.
     */
    private fun computeSectionState(
        upcomingReservations: List<ReservationViewState>,
        pastReservations: List<ReservationViewState>,
        showErrorState: Boolean,
    ): ListStates.ListState {
        return when {
            showErrorState -> ListStates.ListState.ERROR
            upcomingReservations.isNotEmpty() && pastReservations.isNotEmpty() -> ListStates.ListState.ALL_RESERVATIONS
            upcomingReservations.isNotEmpty() -> ListStates.ListState.UPCOMING
            pastReservations.isNotEmpty() -> ListStates.ListState.PAST
            else -> ListStates.ListState.NONE
        }
    }

    /**
     * Two or more reservations become one child-list card with option cards, and exactly one
     * becomes a single card with a launch card. An empty list only logs and returns null, so
     * callers add nothing.
     */
    private fun buildUpcomingCard(upcomingReservations: List<ReservationViewState>): ResCardItem? {
        return when {
            upcomingReservations.size > 1 -> {
                ResCardItem.ResChildListSectionCard(
                    null,
                    upcomingReservations.map {
                        ReservationCardWithOptions(it)
                    }
                )
            }

            upcomingReservations.size == 1 -> {
                val firstReservation = upcomingReservations.first()
                ResCardItem.ResSingleSectionCard(
                    null,
                    ReservationCardWithLaunch(firstReservation)
                )
            }

            else -> {
                Logger.logDebug(
                    "my_reservations_list_tag",
                    "Upcoming Section Error: upcomingReservations either empty or parse error"
                )
                null
            }
        }
    }

    /**
     * Returns an empty map when Nor1 is disabled. Otherwise it checks each eligible upcoming hotel
     * reservation one after another and keeps only the successful results, keyed by reservation
     * id. Failures are logged and dropped, and outcomes other than success or failure are ignored.
     */
    private suspend fun loadNor1UpgradeInfo(upcoming: List<ReservationViewState>): Map<String, Nor1Status> =
        mutableMapOf<String, Nor1Status>().also { map ->

            val nor: Nor1 = nor1Repo.getNor1Config()
            Logger.logDebug(
                "my_reservations_list_tag",
                "nor1Config map: ${nor.isEnabled()}, ${nor.getCutoffWindowHours()}, ${nor.getProductionUrl()}"
            )

            // return@also leaves the builder early, so the empty map is returned and
            // completeAvailabilityChecks is never called.
            if (!nor.isEnabled()) {
                Logger.error("Reservations", "loadNor1UpgradeInfo: Nor1 is disabled.")
                return@also
            }

            // Eligibility uses the configured cutoff window in hours, converted to Long for
            // isNor1UpgradeEligible.
            val nor1Reservations = upcoming
                .mapNotNull { it.reservation as? HotelReservation }
                .filter { it.isNor1UpgradeEligible(nor.getCutoffWindowHours().toLong()) }

            Logger.logInfo(
                "Reservations",
                "loadNor1UpgradeInfo: ${nor1Reservations.size} Nor1 potential reservations."
            )

            nor1Reservations.forEach { reservation ->
                val reservationDetail = ReservationService.getReservationDetail(reservation) ?: return@forEach
                val nor1Status = fetchNor1Status(reservation, reservationDetail)
                when (nor1Status) {
                    is OpResult.Successful -> {
                        map[reservation.getId()] = nor1Status.data
                        Logger.logDebug(
                            "Reservations",
                            "loadNor1UpgradeInfo: reservation: ${reservation.getId()}, status: ${nor1Status.data.getSuccess()}"
                        )
                    }

                    is OpResult.Failure -> {
                        Logger.error(
                            "Reservations",
                            "loadNor1UpgradeInfo: reservation: ${reservation.getId()}, error: ${nor1Status.error}"
                        )
                    }

                    else -> {
                    }
                }
            }

            // Runs after every check has finished, including when no reservation was eligible, but
            // only when Nor1 is enabled.
            nor1Repo.completeAvailabilityChecks()
        }

    /**
     * A hotel stay counts as upcoming when it is not history. A restaurant booking counts as
     * upcoming only when its date is strictly after today and it is not cancelled; for example, a
     * booking dated today goes to past, and so does one with a null date. Input order is kept in
     * both lists.
     */
    private fun partitionUpcomingAndPast(reservations: Sequence<Reservation>): Pair<List<Reservation>, List<Reservation>> {
        val upcoming = mutableListOf<Reservation>()
        val past = mutableListOf<Reservation>()

        reservations.forEach { res ->
            val today = LocalDate.now()
            val isUpcoming = when (res) {
                is HotelReservation -> !res.isHistory()
                is RestaurantReservation -> res.reservationDateTime
                    ?.toLocalDate()
                    ?.isAfter(today) == true && !res.isCancelled()
                else -> false
            }

            if (isUpcoming) upcoming.add(res) else past.add(res)
        }

        return upcoming to past
    }

    /**
     * Sorts the newest date first, and is used for the past list only.
     */
    private fun sortByDate(reservations: List<Reservation>): List<Reservation> {
        return reservations.sortedWith(ReservationDateDescComparator())
    }

    /**
     * Builds each view state with a fresh builder and keeps the input order. The first call reads
     * the lazy isLoggedIn value.
     */
    private suspend fun mapToViewStates(reservations: List<Reservation>): List<ReservationViewState> {
        val acc = ArrayList<ReservationViewState>(reservations.size)
        for (reservation in reservations) {
            val viewModel: ReservationViewState =
                ReservationViewStateBuilder(getAllPropertyUiModelsUseCase).build(
                    isLoggedIn,
                    reservation,
                    application
                )
            acc.add(viewModel)
        }
        return acc
    }

    /**
     * Emits the state before the cards. Both come from the same inputs, because buildSections
     * recomputes the same state.
     */
    private suspend fun updateSections(
        upcomingReservations: List<ReservationViewState>,
        pastReservations: List<ReservationViewState>,
        showErrorState: Boolean
    ) {
        sectionState.emit(
            computeSectionState(upcomingReservations, pastReservations, showErrorState)
        )
        sectionCards.emit(
            buildSections(upcomingReservations, pastReservations, showErrorState)
        )
    }

    /**
     * Works on a copy of the current card list, but the copy refers to the same card and view
     * state objects. A successful status sets bit 4 in featureFlags and sets hasUpgradeOffer on
     * the matching state in place; for example, flags 1 become 5. A status that is not a success
     * changes nothing.
     */
    private suspend fun applyNor1Statuses(map: Map<String, Nor1Status>) {
        val list = sectionCards.value.orEmpty().toMutableList()
        var needsUpdate = false

        for ((reservationId, nor1) in map.entries) {
            // Only the first child-list card is searched for the reservation.
            val childCard = list.filterIsInstance<ResCardItem.ResChildListSectionCard>().firstOrNull()
            val childItem = childCard?.resChildListCards?.firstOrNull { it.state.reservation.getId() == reservationId }
            if (childItem != null && nor1.getSuccess()) {
                // Flag bit that marks an available hotel upgrade
                val upgradeBit = 4
                val match = childItem.state
                Logger.logDebug(
                    "my_reservations_list_tag",
                    "${match.reservation.property?.name} hotel upgrades:${match.featureFlags or upgradeBit}"
                )
                match.featureFlags = match.featureFlags or upgradeBit
                match.hasUpgradeOffer = true
                needsUpdate = true
            }

            val singleCard = list.filterIsInstance<ResCardItem.ResSingleSectionCard>()
                .firstOrNull { it.resSingleCard.state.reservation.getId() == reservationId }
            // continue only skips the single-card part for this entry, and any child-list change
            // above has already been applied.
            val singleItem = singleCard?.resSingleCard ?: continue
            val singleMatch = singleItem.state
            if (nor1.getSuccess()) {
                val upgradeBit = 4
                Logger.logDebug(
                    "my_reservations_list_tag",
                    "${singleMatch.reservation.property?.name} hotel upgrades:${singleMatch.featureFlags or upgradeBit}"
                )
                singleMatch.featureFlags = singleMatch.featureFlags or upgradeBit
                singleMatch.hasUpgradeOffer = true
                needsUpdate = true
            }
        }

        if (needsUpdate) {
            // This keeps the section type computed earlier, falling back to UPCOMING if none is set.
            refreshUpcomingList(list)
        }
    }

    /**
     * Emits the state first and then the cards, in the same order as updateSections.
     */
    private suspend fun refreshUpcomingList(updateReservationList: List<ResCardItem>) {
        sectionState.emit(sectionState.value ?: ListStates.ListState.UPCOMING)
        sectionCards.emit(updateReservationList)
    }

    /**
     * Creates new cards on every call. The UPCOMING and ALL_RESERVATIONS states mean the upcoming
     * list is non-empty, so buildUpcomingCard does not return null in those branches.
     */
    private fun buildSections(
        upcomingReservations: List<ReservationViewState>,
        pastReservations: List<ReservationViewState>,
        showErrorState: Boolean
    ): List<ResCardItem> {
        val searchCard = ResCardItem.ResSearchSectionCard(null)
        val noUpcomingCard = ResCardItem.ResNoUpcomingSectionCard(null)
        val ticketmasterCard = ResCardItem.ResTicketMasterSectionCard(null)

        return when (computeSectionState(upcomingReservations, pastReservations, showErrorState)) {
            ListStates.ListState.ERROR -> listOf(
                ResCardItem.ResErrorSectionCard(null)
            )

            ListStates.ListState.NONE -> listOf(
                searchCard,
                noUpcomingCard,
                ticketmasterCard
            )

            ListStates.ListState.UPCOMING -> buildList {
                buildUpcomingCard(upcomingReservations)?.let { add(it) }
                add(searchCard)
                add(ticketmasterCard)
            }

            // The past history card sits between the no-upcoming card and the ticketmaster card,
            // and each past state becomes a simple card.
            ListStates.ListState.PAST -> listOf(
                searchCard,
                noUpcomingCard,
                ResCardItem.ResPastSectionCard(
                    application.getString(R.string.reservations_past_history_title),
                    pastReservations.map { ReservationCardSimple(it) }
                ),
                ticketmasterCard
            )

            ListStates.ListState.ALL_RESERVATIONS -> buildList {
                buildUpcomingCard(upcomingReservations)?.let { add(it) }
                add(searchCard)

                add(
                    ResCardItem.ResPastSectionCard(
                        application.getString(R.string.reservations_past_history_title),
                        pastReservations.map { ReservationCardSimple(it) }
                    )
                )

                add(ticketmasterCard)
            }
        }
    }

    /**
     * When buildNor1AvailabilityRequest returns null, this returns a Failure without calling the
     * repository.
     */
    private suspend fun fetchNor1Status(
        reservation: HotelReservation,
        reservationDetail: ReservationDetail
    ): OpResult<Nor1Status> {
        val request = buildNor1AvailabilityRequest(reservation, reservationDetail)

        return request?.let { req ->
            nor1Repo.checkAvailability(req)
        } ?: OpResult.Failure(VelverelError("Invalid input data"))
    }

    /**
     * Only records an analytics event with the venue (an empty string when null), the party size
     * and the date.
     */
    fun addToCalendar(selectedRes: RestaurantReservation, reservationDateTime: Date) {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logAddToCalendar(
                selectedRes.getReservationVenue().orEmpty(),
                selectedRes.getPartySize(),
                reservationDateTime
            )
        }
    }

    fun onRestaurantSelected(restaurantName: String) {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logRestaurantSelected(restaurantName)
        }
    }

    fun onVenueTapped(selectedRes: RestaurantReservation) {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logVenueTapped(selectedRes.getReservationVenue().orEmpty())
        }
    }

    /**
     * Returns a new LiveData on every call. Only restaurant reservations with an OpenTable id are
     * sent for cancellation; for any other reservation the returned LiveData never gets a value.
     */
    fun cancelReservation(
        reservation: Reservation
    ): LiveData<StatefulData<Boolean>> {
        val result = MutableLiveData<StatefulData<Boolean>>()

        if (reservation is RestaurantReservation && reservation.getOpenTableId() != null) {
            viewModelScope.launch(Dispatchers.IO) {
                result.setLoading()

                when (val res = openTableRepo.cancelReservation(
                    reservation.getOpenTableId()!!,
                    reservation.getId()
                )) {
                    is OpResult.Successful -> {
                        // On success the reservation is removed from ReservationService, but this
                        // method does not reload the list or the sections.
                        ReservationService.removeReservation(reservation)
                        result.setSuccess(true)
                    }

                    is OpResult.Failure -> {
                        Logger.error(
                            "OpenTable",
                            "cancelReservation: " + res.error
                        )
                        result.setError(res.error)
                    }

                    else -> {
                    }
                }
            }
        }
        return result
    }

    /**
     * clearState, clearSession and trackScreenView only log analytics events and change no state
     * here.
     */
    fun clearState() {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logClearState()
        }
    }

    fun clearSession() {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logClearSession()
        }
    }

    fun trackScreenView() {
        appScope.launch(ioDispatcher) {
            AnalyticsTracker.ReservationEvents.logScreenView(
                AnalyticsTracker.ReservationEvents.Screen.MyReservations.screenName
            )
        }
    }

    /**
     * Drops any reservation that is neither a restaurant nor a hotel booking, so the partition's
     * else branch is not reached from loadReservations.
     */
    private fun Sequence<Reservation>.filterBookable(): Sequence<Reservation> =
        filter { it is RestaurantReservation || it is HotelReservation }

    /**
     * Sorts by ascending date before partitioning, so the upcoming list starts with the earliest
     * date.
     */
    private fun Sequence<Reservation>.sortedByDateAsc(): Sequence<Reservation> =
        sortedWith(ReservationDateAscComparator())

    /**
     * isRefresh is passed to fetchReservations. On failure, both LiveData holders get the error
     * and the sections show only the error card. On success, everything is enriched and published
     * first, and the Nor1 checks run afterwards.
     */
    fun loadReservations(isRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingData.setLoading()

            when (val result = ReservationService.fetchReservations(isRefresh)) {
                is OpResult.Failure -> {
                    loadingData.setError(result.error)
                    reservationsData.setError(result.error)
                    updateSections(emptyList(), emptyList(), showErrorState = true)
                }

                is OpResult.Successful -> {
                    val (upcoming, past) = partitionUpcomingAndPast(
                        result.data.asSequence().filterBookable().sortedByDateAsc()
                    )

                    // Properties are assigned to every fetched reservation, including ones the
                    // filter dropped. This is done before the view states are built, so the
                    // builder sees the property on the same objects that sit in the upcoming and
                    // past lists.
                    val propertyUiModels = getAllPropertyUiModelsUseCase.loadAllProperties()

                    result.data.forEach { res ->
                        val prTicketCode = res.getPropertyCode()
                        res.setProperty(MarketFilter.findProperty(prTicketCode, propertyUiModels))
                    }

                    val viewStateUpcomingList = ReservationDateUtil.arrangeUpcoming(mapToViewStates(upcoming))
                    // Past reservations are sorted newest first before they are mapped and
                    // arranged.
                    val viewStatePastList = ReservationDateUtil.arrangePast(mapToViewStates(sortByDate(past)))

                    val finalCallData = ReservationsCallData(
                        upcoming = viewStateUpcomingList,
                        past = viewStatePastList
                    )

                    // The tabs are set after arranging, so every item in each final list is
                    // tagged.
                    finalCallData.upcoming.forEach { it.tab = ReservationTab.UPCOMING }
                    finalCallData.past.forEach { it.tab = ReservationTab.PAST }

                    //UPCOMING
                    finalCallData.upcoming.forEach { item ->
                        val propertyItem = item.reservation.property ?: return@forEach
                        // An item without a property or a property code skips all the enrichment
                        // below, including the restaurant, map and venue text.
                        val propCode = propertyItem.getPropCode() ?: return@forEach

                        item.propertySetting =
                            ReservationDateUtil.propertySetting(propCode, velverelSharedPreferences)

                        // User records are loaded inside the loop, once for each upcoming item
                        // that gets this far.
                        val successData = userRepository.loadUserRecords().getSuccessData()
                        item.hasUserRecords = !successData.isNullOrEmpty()

                        val applicationContext = application.applicationContext
                        item.propertyText =
                            ReservationDateUtil.propertyText(
                                propCode,
                                velverelSharedPreferences,
                                applicationContext
                            )

                        // Only upcoming restaurant bookings get a map point and venue text,
                        // through applyRestaurant.
                        if (item.reservation is RestaurantReservation) {
                            val reservation = item.reservation as RestaurantReservation
                            val restaurant =
                                getRestaurantByRestResUseCase.execute(reservation)
                            applyRestaurant(
                                item,
                                propCode,
                                restaurant,
                                applicationContext
                            )
                        }
                    }

                    //PAST
                    finalCallData.past.forEach { item ->
                        if (item.reservation is RestaurantReservation) {
                            // Past restaurant bookings only get the restaurant model, with no map
                            // point or venue text.
                            val restaurant =
                                getRestaurantByRestResUseCase.execute(item.reservation as RestaurantReservation)
                            item.restaurant = restaurant
                        }
                    }

                    // The loading flag turns to success before the Nor1 checks, so the list
                    // appears before any upgrade information.
                    loadingData.setSuccess(true)
                    reservationsData.setSuccess(finalCallData)

                    updateSections(
                        finalCallData.upcoming,
                        finalCallData.past,
                        showErrorState = false
                    )

                    val map = loadNor1UpgradeInfo(finalCallData.upcoming)
                    Logger.logDebug("my_reservations_list_tag", "Nor1 map: ${map.toList()}")

                    // postValue is used because this runs on the IO dispatcher. An empty map posts
                    // nothing, so nor1Statuses keeps its previous value.
                    if (map.isNotEmpty()) {
                        nor1StatusData.postValue(map)
                        applyNor1Statuses(map)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Restaurants from Empire use their own map point. Other restaurants get one from PoiLookup's
     * callback, which can arrive after the sections were emitted and only changes the item in
     * place. A null restaurant clears the map point.
     */
    private suspend fun applyRestaurant(
        item: ReservationViewState,
        propCode: String,
        restaurant: RestaurantUiModel?,
        applicationContext: Context
    ) {
        if (restaurant != null && restaurant.isFromEmpire()) {
            item.mapPoi = restaurant.getMapPoi()
        } else if (restaurant != null) {
            // The map point is filled in once the lookup reports a match
            PoiLookup.findPoi(restaurant) { result ->
                if (result is DorvoMexPoiResult.PoiFound) {
                    item.mapPoi = result.poiId
                }
            }
        } else {
            item.mapPoi = null
        }

        item.restaurant = restaurant

        val stateName = item.venueName

        // The venue text is built from the item's venueName and the property code.
        item.venueText =
            ReservationDateUtil.venueText(
                stateName,
                propCode,
                velverelSharedPreferences,
                applicationContext
            )
    }
}
