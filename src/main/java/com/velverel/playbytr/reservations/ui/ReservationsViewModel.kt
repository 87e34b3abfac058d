/*
 * Drives a reservations screen. `reloadReservations` fetches upcoming and past reservations
 * through `ReservationsLoader`, turns them into ordered section cards, attaches launch bundles and
 * selection flags, and publishes the result on `cards`. Dismissed ids are kept in a shared list
 * that marks cards as selected; they are added by UI calls or by an NFC digital-key exit seen on
 * `ExitStateBus`. `launchEKey` builds an `EKeyLaunchModel` from the freshest cached hotel
 * reservation and emits it on `eKeyLaunchEvents`. Restaurant cancellation goes through
 * `ReservationRepository`, and analytics calls run on the caller-supplied `appScope` rather than
 * `viewModelScope`.
 */
package com.velverel.playbytr.reservations.ui

import app.util3.parseZonedDateTime
import app.session.AnalyticsTracker
import app.session.AnalyticsTracker.ReservationsTracker
import app.session.AnalyticsTracker.ReservationsTracker.ReservationSource
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reservations.cache.ReservationCache
import app.attractions.list.ReservationCardSimple
import app.attractions.list.ReservationCardWithLaunch
import app.attractions.list.ReservationCardWithOptions
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.ekey.data.models.NfcExitPayload
import com.velverel.playbytr.ekey.domain.models.EKeyLaunchModel
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.explore.ui.list.ResCardItem
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import app.reactnative.ExitStateType
import com.velverel.playbytr.reactnative.domain.ExitStateBus
import keyutil.DigitalKeyUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.result.ReservationResult
import livedata.postError
import livedata.postLoading
import livedata.postSuccess
import app.reservations.ReservationRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.empire.loaders.ReservationsLoader
import com.velverel.playbytr.dataobjects.ReservationsCallData
import app.resources2.StringResources
import app.rewards2.EKeyLauncher
import app.rewards2.EKeyStatusResolver
import app.rewards2.EligibilityChecker
import app.rewards2.EkeyBundleBuilder
import app.rewards2.NfcKeyEligibilityChecker
import app.rewards2.ReservationsRefresher
import app.util3.Logger
import java.util.Collections
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * Only the analytics and refresh methods use `ioDispatcher`; reloads and cancellation hard-code
 * `Dispatchers.IO`.
 */
class ReservationsViewModel(
    private val app: Application,
    private val authRepo: AuthRepository,
    private val openTableRepo: ReservationRepository,
    private val appScope: CoroutineScope,
    private val reservationsLoader: ReservationsLoader,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) : AndroidViewModel(app), KoinComponent {

    /**
     * This starts at 0, so the first `launchEKey` call always passes the debounce check. Example:
     * clicks at t=5000 and t=5600 ms leave the second ignored (600 < 1000), and `lastClickTime`
     * stays 5000, so a click at t=6100 is accepted.
     */
    private var lastClickTime: Long = 0
    private val debounceMillis: Long = 1000L // 1 second debounce

    /**
     * Stays null until the first `buildCards` emission, which separates "not loaded yet" from a
     * built list.
     */
    private val mutableCards = MutableStateFlow<List<ResCardItem>?>(null)
    val cards: MutableStateFlow<List<ResCardItem>?> = mutableCards

    private val mutableResult = MutableLiveData<OpResult<*>>()
    private val result: LiveData<OpResult<*>> = mutableResult

    /**
     * This list is synchronized because ids are added and removed on `viewModelScope`'s main
     * dispatcher while `buildCards` reads them on `Dispatchers.IO`. `add` does not skip duplicates
     * and `remove` drops one occurrence, so an id added twice stays dismissed after a single
     * restore.
     */
    val dismissedIds: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Holds the latest reload, so a new reload can cancel one still in flight.
     */
    private var reloadJob: Job? = null

    /**
     * This flow has no replay or buffer. `emit` suspends until every current collector takes the
     * model, and a model emitted with no collector is lost.
     */
    val eKeyLaunchEvents = MutableSharedFlow<EKeyLaunchModel>()

    /**
     * Set true at the start of a reload or a key launch, and set false before cards are built or
     * after the launch model has been emitted.
     */
    private var mutableLoading = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean> = mutableLoading

    // Lazy-initialized Koin services
    private val refresher: ReservationsRefresher by inject()
    /**
     * `by inject()` resolves each service from Koin lazily, on its first access, not at
     * construction.
     */
    private val bundleProvider: EkeyBundleBuilder by inject()
    private val eKeyStatusResolver: EKeyStatusResolver by inject()
    private val eKeyFeature: EligibilityChecker by inject()
    private val eKeyLauncher: EKeyLauncher by inject()
    private val nfcKeyEligibilityChecker: NfcKeyEligibilityChecker by inject()

    /**
     * Unknown keys are ignored and lenient parsing is on, so exit payloads with extra fields or
     * loose formatting still decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    private val isLoggedIn: Boolean by lazy { authRepo.isLoggedIn() }

    init {
        // The collection lasts as long as `viewModelScope`, so exit states are observed until the
        // ViewModel is cleared.
        viewModelScope.launch {
            ExitStateBus.exitStates().collect { state ->
                Logger.logDebug("MyReservationViewModel", "ExitStateBus exit: ${state?.componentName}, ${state?.jsonPayload}")
                // A null state or component name compares as not equal, so it is ignored.
                if (state?.componentName.equals(ExitStateType.NFC_EKEY.componentName, ignoreCase = true)) {
                    val exitPayload = try {
                        // A null payload becomes an empty string. It then fails to decode and
                        // lands in the catch branch.
                        json.decodeFromString(NfcExitPayload.serializer(), state?.jsonPayload ?: "")
                    } catch (e: Exception) {
                        Logger.logDebug("MyReservationViewModel", "parse exit payload exception: $e")
                        // On a parse failure the fallback carries only `success = false` and the
                        // exception message.
                        NfcExitPayload(success = false, error = e.message)
                    }
                    Logger.logDebug("MyReservationViewModel", "Parsed NFC Exit Payload: ${exitPayload.success}, ${exitPayload.error}")

                    // Only an explicit `false` dismisses, and only when `resId` is present. A
                    // `true` or null success leaves the list unchanged.
                    if (exitPayload.success == false) {
                        exitPayload.resId?.let { dismissReservation(it) }
                    }
                }
            }
        }
    }

    private fun resolveSectionType(
        upcoming: List<ReservationViewState>,
        past: List<ReservationViewState>,
        error: Boolean
    ): ReservationListFilter {
        // The branches are checked in order, so an error wins even when both lists have items.
        // Example: upcoming 2 and past 0 with no error gives `UPCOMING`; upcoming 0 and past 0
        // gives `NONE`.
        return when {
            error -> ReservationListFilter.ERROR
            upcoming.isNotEmpty() && past.isNotEmpty() -> ReservationListFilter.ALL_RESERVATIONS
            upcoming.isNotEmpty() -> ReservationListFilter.UPCOMING
            past.isNotEmpty() -> ReservationListFilter.PAST
            else -> ReservationListFilter.NONE
        }
    }

    private fun buildUpcomingCard(
        upcoming: List<ReservationViewState>,
    ): ResCardItem? {
        // Two or more upcoming reservations become a child list of option cards. Exactly one
        // becomes a single card with a launch action. None returns null, which callers skip
        // through `?.let`.
        return when {
            upcoming.size > 1 -> {
                val childList = upcoming.map { ReservationCardWithOptions(state = it) }
                ResCardItem.ResChildListSectionCard(null, childList)
            }
            upcoming.size == 1 -> {
                val card = upcoming.first()
                ResCardItem.ResSingleSectionCard(
                    null,
                    ReservationCardWithLaunch(card)
                )
            }
            else -> {
                Logger.logDebug(
                    "my_reservations_list_tag",
                    "Upcoming Section Error: upcomingReservations either empty or parse error",
                )
                null
            }
        }
    }

    private suspend fun buildCards(
        upcoming: List<ReservationViewState>,
        past: List<ReservationViewState>,
        error: Boolean = false,
    ) {
        // Build the section cards for the current state
        val cardsList = buildCardList(upcoming, past, error)

        // Attach launch bundles and selection state to each reservation card
        cardsList.forEach { card ->
            when (card) {
                is ResCardItem.ResSingleSectionCard -> {
                    // Cards are changed in place before the list is emitted, so collectors never
                    // see a single or child card without its bundle.
                    card.resSingleCard.launchOptions =
                        bundleProvider.fetchReservationBundle(
                            card.resSingleCard.state.reservation,
                        )
                    // `isSelected` mirrors the dismissal state, so the card is rebuilt after each
                    // dismiss or restore.
                    card.resSingleCard.isSelected = dismissedIds.contains(card.resSingleCard.state.reservation.id)
                }

                is ResCardItem.ResChildListSectionCard -> {
                    card.resChildListCards.forEach { childCard ->
                        childCard.launchOptions =
                            bundleProvider.fetchReservationBundle(
                                childCard.state.reservation,
                            )
                        childCard.isSelected = dismissedIds.contains(childCard.state.reservation.id)
                    }
                }

                else -> {}
            }
        }
        // Finally emit to StateFlow
        mutableCards.emit(cardsList)
    }

    private fun buildCardList(
        upcoming: List<ReservationViewState>,
        past: List<ReservationViewState>,
        error: Boolean
    ): List<ResCardItem> {
        val findReservationCard = ResCardItem.ResSearchSectionCard(null)
        val noReservationCard = ResCardItem.ResNoUpcomingSectionCard(null)
        val ticketMasterCard = ResCardItem.ResTicketMasterSectionCard(null)

        val sectionType = resolveSectionType(upcoming, past, error)

        // The filter fixes the card order. Example: 1 upcoming and 3 past give `ALL_RESERVATIONS`,
        // which yields a single launch card, the search card, a past section holding 3 simple
        // cards, then the ticket card.
        return when (sectionType) {
            // With no reservations at all, only the three fixed cards are shown.
            ReservationListFilter.NONE -> listOf(findReservationCard, noReservationCard, ticketMasterCard)

            ReservationListFilter.UPCOMING -> buildList {
                buildUpcomingCard(upcoming)?.let { add(it) }
                add(findReservationCard)
                add(ticketMasterCard)
            }

            // The no-upcoming card appears here because past-only means the upcoming list is
            // empty.
            ReservationListFilter.PAST -> {
                val pastTitle = app.getString(StringResources.pastReservationsTitle)
                val pastCards = past.map { ReservationCardSimple(it) }

                listOf(
                    findReservationCard,
                    noReservationCard,
                    ResCardItem.ResPastSectionCard(pastTitle, pastCards),
                    ticketMasterCard
                )
            }

            ReservationListFilter.ALL_RESERVATIONS -> buildList {
                buildUpcomingCard(upcoming)?.let { add(it) }
                add(findReservationCard)

                val pastTitle = app.getString(StringResources.pastReservationsTitle)
                val pastCards = past.map { ReservationCardSimple(it) }
                add(ResCardItem.ResPastSectionCard(pastTitle, pastCards))

                add(ticketMasterCard)
            }

            // On error every other card is dropped, so the screen shows just the error section.
            ReservationListFilter.ERROR -> listOf(ResCardItem.ResErrorSectionCard(null))
        }
    }

    // MARK: - Public API
    fun reloadReservations() {
        // Cancellation is cooperative: the older job stops at its next suspension point, so only
        // the newest reload should finish emitting cards.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(Dispatchers.IO) {
            mutableLoading.emit(true)
            // No data means the reservations could not be loaded.
            when (val result = reservationsLoader.loadReservationsData()) {
                is ReservationsCallData -> {
                    // Loading is cleared before the cards are built, so the spinner ends slightly
                    // ahead of the new list.
                    mutableLoading.emit(false)
                    buildCards(
                        upcoming = result.upcoming,
                        past = result.past
                    )
                }

                null -> {
                    mutableLoading.emit(false)
                    buildCards(
                        upcoming = emptyList(),
                        past = emptyList(),
                        error = true
                    )
                }
            }
        }
    }

    fun refreshAndTrack() {
        // Refresh and tracking run one after the other in the same coroutine, so the
        // find-reservation event is recorded only after `refresh()` returns.
        appScope.launch(ioDispatcher) {
            refresher.refresh()
            ReservationsTracker.trackFindReservationLaunch()
        }
    }

    fun trackMyReservationsView() {
        appScope.launch(ioDispatcher) {
            ReservationsTracker.trackNor1UpgradesFromReservations(source = ReservationSource.MyReservations.label)
        }
    }

    fun dismissReservation(resId: String) {
        viewModelScope.launch {
            // `reloadReservations` starts its own job, so this coroutine returns as soon as the
            // reload is scheduled.
            dismissedIds.add(resId)
            reloadReservations()
        }
    }

    fun restoreReservation(resId: String) {
        viewModelScope.launch {
            // Restoring removes one occurrence of the id and rebuilds the cards, so the card's
            // `isSelected` turns false.
            dismissedIds.remove(resId)
            reloadReservations()
        }
    }

    fun cancelReservation(reservation: Reservation): LiveData<ReservationResult<Boolean>> {
        // The LiveData is returned at once. For non-restaurant reservations, or when `openTableId`
        // is null, it never receives a value.
        val result = MutableLiveData<ReservationResult<Boolean>>()
        if (reservation is RestaurantReservation && reservation.openTableId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                // The loading state is posted from the IO thread with `post*`, which is why these
                // extensions are used rather than setting the value directly.
                result.postLoading()
                when (
                    val response = openTableRepo.cancelReservation(reservation.openTableId!!, reservation.id)
                ) {
                    is OpResult.Successful -> {
                        // The cache entry is cancelled only after the cancel call succeeds. On failure
                        // the cache is left untouched.
                        ReservationCache.cancelReservation(reservation)
                        result.postSuccess(true)
                    }

                    is OpResult.Failure -> {
                        // The failure is logged and forwarded to the returned LiveData, and the
                        // cache is not touched.
                        Logger.error("OpenTable", "cancelReservation: ${response.error}")
                        result.postError(response.error)
                    }
                }
            }
        }
        return result
    }

    fun addRestaurantToCalendar(
        selectedRes: RestaurantReservation,
        reservationDateTime: Date,
    ) {
        // This records an analytics event with the venue (empty when null), party size and the
        // given date. Nothing else is done here.
        appScope.launch(ioDispatcher) {
            ReservationsTracker.trackCancelOpenTable(
                restaurantName = selectedRes.reservationVenue.orEmpty(),
                partySize = selectedRes.partySize,
                reservationDate = reservationDateTime,
            )
        }
    }

    fun trackRestaurantVisit(selectedRes: RestaurantReservation) {
        appScope.launch(ioDispatcher) {
            // A null venue is sent as an empty string.
            ReservationsTracker.trackModifyTableScreenLaunch(
                selectedRes.reservationVenue.orEmpty(),
            )
        }
    }

    fun trackRestaurantName(restaurantName: String) {
        appScope.launch(ioDispatcher) {
            ReservationsTracker.trackCancelTableScreenLaunch(restaurantName)
        }
    }

    fun trackReservationsScreen() {
        appScope.launch(ioDispatcher) {
            ReservationsTracker.trackReservationsScreen()
        }
    }

    fun launchEKey(reservation: HotelReservation) {
        // Debounce check - ignore if clicked within 1 second
        val currentTime = System.currentTimeMillis()
        // A click inside the window returns without touching `lastClickTime`, so the window is
        // measured from the last accepted click.
        if ((currentTime - lastClickTime) < debounceMillis) {
            Logger.logDebug("EKeyFlow_Launch", "Debounced - ignoring rapid click")
            return
        }
        // The timestamp is stored before the coroutine starts, so a launch that later fails still
        // blocks clicks for one second.
        lastClickTime = currentTime

        viewModelScope.launch {
            mutableLoading.emit(true)

            // Eligibility, the parsed check-in date and the hotel status together decide whether
            // the key is available. A check-in that fails to parse is passed on as a null date.
            val eKeyAllowed = eKeyFeature.checkEligibility()
            val keyAvailabilityDate = parseZonedDateTime(reservation.scheduledCheckIn)
            // Refresh reservation from cache to get latest data when the digital key is available
            val latestReservation = if (
                DigitalKeyUtil.isKeyEligible(
                    eKeyAllowed,
                    keyAvailabilityDate?.toLocalDate(),
                    reservation.hotelStatus,
                )
            ) {
                // After `prepare()`, the reservation is re-read from the cache by id. It falls
                // back to the passed-in reservation when the cache has no success data, no
                // matching id, or a non-hotel entry with that id.
                eKeyLauncher.prepare()
                (ReservationCache.getReservations().getSuccessData()?.firstOrNull { it.id == reservation.id } as? HotelReservation) ?: reservation
            } else {
                reservation
            }

            // The check-in date is parsed again from the refreshed reservation, because its
            // scheduled check-in may differ from the original one.
            val scheduledCheckInDate = parseZonedDateTime(latestReservation.scheduledCheckIn)
            val launchOptions = eKeyStatusResolver.resolveEKeyStatus(
                contactKey = latestReservation.id,
                checkInDate = scheduledCheckInDate
            )
            val canUseNfcKey = nfcKeyEligibilityChecker.canUseDigitalNfcKey(latestReservation)

            val payload = EKeySetupFlowStaticData(
                resId = latestReservation.id,
                propCode = latestReservation.propertyCode,
                scheduledCheckIn = latestReservation.scheduledCheckIn,
                isCurrent = latestReservation.isCurrent,
                hasRoom = latestReservation.hotelRooms?.isNotEmpty() ?: false,
                checkInTime = latestReservation.property?.checkIn,
                confCode = latestReservation.confirmationCode,
                parkingWarningMessage = latestReservation.property?.ekeyParkingPassMessage,
                canDigitalNfcKeyCurrentRes = canUseNfcKey,
            )
            val model = EKeyLaunchModel(eKeySetupFlowStaticData = payload, route = launchOptions)
            // launching events
            eKeyLaunchEvents.emit(model)
            // The analytics event uses the id, property code and check-in of the passed-in
            // reservation, not the cache-refreshed one.
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLaunchFromReservations(reservation.id, reservation.propertyCode, reservation.scheduledCheckIn)

            // Reset the loading flag after processing is complete
            mutableLoading.emit(false)
        }
    }
}
