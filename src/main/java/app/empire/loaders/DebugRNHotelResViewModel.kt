/*
 * Turns cached reservations into upcoming and past view states for a reservation list and attaches
 * extra details to each one. Both public methods fetch from ReservationCache and pass the result
 * through buildOnReservationData. That method links each reservation to its property, splits and
 * converts the list, tags each entry with its timeframe, and then adds extra data: upgrade links,
 * room status and key flags for upcoming entries, and restaurant models for past ones.
 * loadReservations also picks the next active hotel stay and records a push event for it. Each
 * public method holds its own mutex, so repeated calls to the same method run one at a time, but
 * the two methods can still overlap.
 */
package app.empire.loaders

import android.content.Context
import app.auth.cache.UserRepository
import app.config2.AppRemoteConfig
import app.flags.SessionStore
import app.markets.MarketFilter
import app.model.reservation.dateInProperty
import app.push.PushTagManager
import app.reservations.cache.ReservationCache
import app.rewards2.CacheKeyFetcher
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.PropertyFetcher
import app.rewards2.RoomStatusLoader
import app.util3.DigitalCheckInChecker
import app.util3.Logger
import app.util3.ReservationButtonHelper
import app.util3.StringUtils
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.ReservationsCallData
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationTimeframe
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.urbanairship.EventProperty
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.format.DateTimeFormatter
import java.util.Locale
import reservations.util.ReservationsUtil

class DebugRNHotelResViewModel(private val appContext: Context) : KoinComponent {
    /**
     * Koin resolves these dependencies lazily, the first time each one is used, not when the class
     * is built.
     */
    private val nor1UpgradeInfoLoader: Nor1UpgradeInfoLoader by inject()
    private val propertyFetcher: PropertyFetcher by inject()
    private val restaurantReservationMatcher: RestaurantReservationMatcher by inject()
    private val userRepository: UserRepository by inject()
    private val authRepository: AuthRepository by inject()
    private val sessionStore: SessionStore by inject()
    private val roomStatusLoader: RoomStatusLoader by inject()
    private val canIssueDigitalKeyChecker: CanIssueDigitalKeyChecker by inject()
    private val cacheKeyFetcher: CacheKeyFetcher by inject()

    /**
     * upcomingMutex guards fetchAllReservations and pastMutex guards loadReservations.
     */
    private val upcomingMutex = Mutex()
    private val pastMutex = Mutex()

    /**
     * Timing for each stage is logged under the "ResList" tag. The steps must run in this order:
     * properties have to be attached before view states are built and enriched, because
     * enrichReservationViewState reads res.property.
     */
    private suspend fun buildOnReservationData(
        reservations: List<Reservation>
    ): ReservationsCallData {
        val methodStart = System.currentTimeMillis()

        // Filter, sort, partition
        val filterStart = System.currentTimeMillis()
        // In the pair, first holds the active (upcoming) reservations and second holds the
        // history.
        val hotelAndRestaurant = with(ReservationsUtil) {
            reservations.asSequence().filterRestaurantOrHotel().sortByDate().partitionActive()
        }
        Logger.logDebug("ResList", "      filter/sort/partition took: ${System.currentTimeMillis() - filterStart}ms")
        val upcoming = hotelAndRestaurant.first
        val history = hotelAndRestaurant.second

        val propertiesStart = System.currentTimeMillis()
        val properties = propertyFetcher.loadAllProperties()
        // This sets property on every input reservation, including ones the filter dropped. A code
        // that matches no loaded property still gets whatever findProperty returns.
        reservations.forEach { res -> res.property = MarketFilter.findProperty(res.propertyCode, properties) }
        Logger.logDebug("ResList", "      getAllProperties took: ${System.currentTimeMillis() - propertiesStart}ms")

        val isUserLoggedIn = authRepository.isLoggedIn()

        val viewStatesStart = System.currentTimeMillis()
        val upcomingRes = ReservationButtonHelper.sortByDate(
            ReservationsUtil.toViewStates(upcoming, propertyFetcher, isUserLoggedIn, appContext)
        )
        // History is sorted with sortListByDate before conversion, and upcoming entries are sorted
        // after conversion by ReservationButtonHelper.
        val historyRes = ReservationButtonHelper.getHistoryReservations(
            ReservationsUtil.toViewStates(
                with(ReservationsUtil) { history.sortListByDate() }, propertyFetcher, isUserLoggedIn, appContext
            )
        )
        val data = ReservationsCallData(upcoming = upcomingRes, past = historyRes)
        Logger.logDebug("ResList", "      toReservationViewState took: ${System.currentTimeMillis() - viewStatesStart}ms")

        // Each view state is tagged so that downstream code can tell which list it came from.
        data.upcoming.forEach { it.reservationListType = ReservationTimeframe.UPCOMING }
        data.past.forEach { it.reservationListType = ReservationTimeframe.PAST }

        val nor1Start = System.currentTimeMillis()
        // Upgrade info is loaded only for upcoming entries. The returned map is looked up by
        // reservation id in enrichReservationViewState.
        val nor1Map = nor1UpgradeInfoLoader.loadNor1UpgradeInfo(data.upcoming)
        Logger.logDebug("ResList", "      getNor1Info took: ${System.currentTimeMillis() - nor1Start}ms")

        // Enrich upcoming — room check only for eligible reservations
        val upcomingStart = System.currentTimeMillis()
        // Each entry's suspend calls run one after another, so this loop's time grows with the
        // number of upcoming reservations.
        data.upcoming.forEach { resViewState ->
            enrichReservationViewState(resViewState, nor1Map)
            // Room status is fetched only for reservations eligible for digital check-in; other
            // reservations keep their existing tortaRixStatus.
            if (DigitalCheckInChecker.isDigitalCheckInEligible(resViewState)) {
                resViewState.tortaRixStatus =
                    roomStatusLoader.loadRoomStatus(resViewState.reservation.id, resViewState.reservation.propertyCode)
            }
            // These two flags are set for every upcoming entry, whether or not it is eligible for
            // digital check-in.
            resViewState.canIssueDigitalKey =
                canIssueDigitalKeyChecker.canIssueDigitalKey(resViewState.reservation.id)
            resViewState.hasValidCytemexTokens =
                cacheKeyFetcher.fetchKey(resViewState.reservation.id)
        }
        Logger.logDebug("ResList", "      upcoming enrichment took: ${System.currentTimeMillis() - upcomingStart}ms")

        // Enrich past — set attraction for restaurant reservations
        val pastStart = System.currentTimeMillis()
        // Past entries get only the restaurant attraction. They get no property flags, upgrade
        // link or room status.
        data.past.forEach { resViewState ->
            val res = resViewState.reservation
            if (res is RestaurantReservation) {
                resViewState.restaurantAttraction = restaurantReservationMatcher.findRestaurantUiModel(res)
            }
        }
        Logger.logDebug("ResList", "      past enrichment took: ${System.currentTimeMillis() - pastStart}ms")

        Logger.logDebug("ResList", "      buildOnReservationData total: ${System.currentTimeMillis() - methodStart}ms")
        return data
    }

    /**
     * The property-based flags are written only when both the property and its propCode are
     * non-null. Otherwise they keep their previous values.
     */
    private suspend fun enrichReservationViewState(
        resViewState: ReservationViewState,
        nor1Map: Map<String, Nor1Status>
    ) {
        val res = resViewState.reservation
        val property = res.property
        property?.propCode?.let { code ->
            resViewState.isInStayFolioEnabled = AppRemoteConfig.isInStayFolioEnabled()
            resViewState.propHasDigitalCheckIn = res.property?.digitalCheckInIsActive == true
            resViewState.propHasLegacyCheckIn =
                ReservationButtonHelper.isSelfCheckinAvailable(code, sessionStore)
            val restaurantHost = userRepository.getCachedServiceData().successData
            // hasHost is true only when the cached service data exists and is non-empty. A failed
            // or empty lookup gives false.
            resViewState.hasHost = restaurantHost?.isNotEmpty() ?: false
            resViewState.propHasFindMyRoom = false

            // For restaurant reservations, the point-of-interest fields are reset and the matched
            // UI model is stored.
            if (res is RestaurantReservation) {
                val model = restaurantReservationMatcher.findRestaurantUiModel(res)
                resViewState.restaurantPoi = null
                resViewState.restaurantHasEnabledPoi = false
                resViewState.restaurantAttraction = model
            }
        }

        // The upgrade link is assigned only when the map has entries and the reservation is a
        // hotel stay. If the map has no entry for this id, the link is set to null.
        if (nor1Map.isNotEmpty() && res is HotelReservation) {
            resViewState.nor1UpgradeLink =
                try {
                    nor1Map[res.id]?.offerLink
                } catch (e: Exception) {
                    Logger.logDebug("GetReservationViewStateList", "Exception:$e")
                    null
                }
        }
    }

    /**
     * Returns the first upcoming hotel view state that is neither past nor cancelled. It returns
     * null if the fetch fails or no entry matches. The list is first narrowed by
     * findNextHotelReservation, so only that subset is built and enriched.
     */
    suspend fun loadReservations(): ReservationViewState? = pastMutex.withLock {
        when (val result = ReservationCache.fetchReservations()) {
            is OpResult.Successful -> {
                val reservations = ReservationsUtil.findNextHotelReservation(result.data)
                val data = buildOnReservationData(reservations)
                // The found view state is returned whether or not the event below is tracked.
                data.upcoming.find {
                    it.isHotelRes && !it.reservation.isInPastOrCancelled
                }?.also { viewState ->
                    if (StringUtils.isNotBlank(viewState.nor1UpgradeLink) && viewState.reservation is HotelReservation) {
                        val hasNor1UpgradeParam = EventProperty(
                            "propertyName",
                            viewState.propertyName
                        )
                        // Locale.US is fixed so the output does not depend on the device locale.
                        // The pattern prints month and day without leading zeros and a two-digit
                        // year.
                        val formatter = DateTimeFormatter.ofPattern("M/d/yy", Locale.US)
                        val formattedDate =
                            formatter.format((viewState.reservation as HotelReservation).dateInProperty)
                        val resDateParam = EventProperty(
                            "reservationDate",
                            formattedDate
                        )
                        PushTagManager.trackEvent(
                            "hasNor1UpgradeOptions",
                            hasNor1UpgradeParam,
                            resDateParam
                        )
                    }
                }
            }
            is OpResult.Failure -> {
                null
            }
        }
    }

    /**
     * On success, the built data is wrapped in a new Successful. On failure, the cache's Failure
     * is returned unchanged. The fetch time is logged in both cases.
     */
    suspend fun fetchAllReservations(): OpResult<ReservationsCallData> = upcomingMutex.withLock {
        val methodStart = System.currentTimeMillis()
        when (val reservations = ReservationCache.getAllReservations()) {
            is OpResult.Successful -> {
                Logger.logDebug("ResList", "    getAllReservations took: ${System.currentTimeMillis() - methodStart}ms")
                val buildStart = System.currentTimeMillis()
                val data = buildOnReservationData(reservations.data)
                Logger.logDebug("ResList", "    buildOnReservationData took: ${System.currentTimeMillis() - buildStart}ms")
                OpResult.Successful(data)
            }
            is OpResult.Failure -> {
                Logger.logDebug("ResList", "    getAllReservations took: ${System.currentTimeMillis() - methodStart}ms")
                // The failure from the cache is passed straight through; buildOnReservationData
                // never runs on this path.
                reservations
            }
        }
    }
}
