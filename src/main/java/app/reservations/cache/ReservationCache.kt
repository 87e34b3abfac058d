package app.reservations.cache

import app.auth.cache.UserRepository
import app.flags.SessionStore
import app.result.ReservationResult
import app.rewards.network.RewardsRepository
import com.velverel.playbytr.attractions.model.getValidUpcomingHotelReservation
import com.velverel.playbytr.responses.AllReservationsResponse
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.model.ReservationDetail
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The signed-in guest's reservations (hotel, restaurant, show) as last fetched from the rewards
 * server, kept for [CACHE_TTL_MILLIS]; screens read them through here and local changes (a booking
 * made, one cancelled) are applied to the cached list.
 */
object ReservationCache : KoinComponent {
    private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5)

    private val rewardsRepository: RewardsRepository by inject()
    private val userRepository: UserRepository by inject()
    private val sessionStore: SessionStore by inject()
    private val appScope: CoroutineScope by inject()

    private val mutex = Mutex()
    private var reservations: List<Reservation>? = null
    private var expiresAt = Long.MIN_VALUE

    /** Fetches the list from the server and caches it; a failure leaves the cache as it was. */
    suspend fun fetchReservations(): OpResult<List<Reservation>> = withContext(Dispatchers.IO) {
        mutex.withLock { fetchLocked() }
    }

    /** The cached list while fresh, else a new fetch. */
    suspend fun getReservations(): OpResult<List<Reservation>> = withContext(Dispatchers.IO) {
        mutex.withLock {
            val cached = reservations
            if (cached != null && System.currentTimeMillis() < expiresAt) OpResult.Successful(cached) else fetchLocked()
        }
    }

    suspend fun collectReservations(): OpResult<List<Reservation>> = getReservations()

    suspend fun loadReservations(): OpResult<List<Reservation>> = getReservations()

    suspend fun getAllReservations(): OpResult<List<Reservation>> = getReservations()

    suspend fun fetchAllReservations(): OpResult<List<Reservation>> = fetchReservations()

    /** The next hotel stay that is neither past nor cancelled, or null. */
    suspend fun getValidUpcomingHotelReservation(): HotelReservation? =
        getReservations().getSuccessData()?.getValidUpcomingHotelReservation()

    /** The cached hotel reservation with id [key], or null. */
    fun getHotelDetailCached(key: String): HotelReservation? =
        reservations?.filterIsInstance<HotelReservation>()?.firstOrNull { it.id == key }

    /** [getHotelDetailCached] as a result: a failure when the reservation is not cached. */
    fun getHotelDetailResult(key: String): OpResult<HotelReservation> =
        getHotelDetailCached(key)?.let { OpResult.Successful(it) }
            ?: OpResult.Failure(VelverelError("No cached reservation $key"))

    /** The hotel modify-link template from the remote config; "" when none was sent. */
    fun getModifyUrl(): String = ConfigResponse.getReservations(sessionStore).modifyUrl

    /** A hotel stay's rate and confirmation detail, read from the guest's reservation-detail address; null when unreadable. */
    suspend fun getHotelReservationDetail(reservation: HotelReservation): ReservationDetail? = withContext(Dispatchers.IO) {
        val url = userRepository.getRecommendationUrl(ConfigResponse.RESERVATION_DETAIL_URL) ?: return@withContext null
        rewardsRepository.fetchDealSummary(NetworkRequestUtils.getGeoUriOrDefault(), "$url/${reservation.id}")
            .getSuccessData() as? ReservationDetail
    }

    /** Adds a reservation made in the app, or replaces the cached one with the same id. */
    suspend fun saveReservation(reservation: Reservation) = mutex.withLock {
        reservations = (reservations ?: emptyList()).filterNot { it.id == reservation.id } + reservation
    }

    /** Drops a cancelled reservation from the cached list. */
    suspend fun cancelReservation(reservation: Reservation) = mutex.withLock {
        reservations = reservations?.filterNot { it.id == reservation.id }
    }

    /**
     * Looks up one hotel reservation by confirmation number, guest last name, property code and
     * check-in date, without signing in. Success carries null when the server finds none.
     */
    suspend fun findReservation(
        confirmation: String,
        lastName: String,
        propertyCode: String,
        checkIn: LocalDate
    ): ReservationResult<HotelReservation?> = withContext(Dispatchers.IO) {
        val url = userRepository.getRecommendationUrl(ConfigResponse.HOTEL_RESERVATIONS_BY_CHECKIN_DATE_URL)
            ?: return@withContext ReservationResult.Failure(VelverelError("No reservation search address"))
        when (val result = rewardsRepository.fetchReservation(
            url, NetworkRequestUtils.getGeoUriOrDefault(), confirmation, lastName, propertyCode, checkIn
        )) {
            is OpResult.Successful<*> -> ReservationResult.Success(
                (result.data as? AllReservationsResponse)?.getAllReservations()
                    ?.filterIsInstance<HotelReservation>()?.firstOrNull()
            )
            is OpResult.Failure -> ReservationResult.Failure(result.error)
        }
    }

    fun clearCache() {
        reservations = null
        expiresAt = Long.MIN_VALUE
    }

    /** Back to the signed-out state: the cache is emptied off the caller's thread. */
    fun launchRefreshDefault() {
        appScope.launch(Dispatchers.IO) { mutex.withLock { clearCache() } }
    }

    private fun fetchLocked(): OpResult<List<Reservation>> {
        val url = userRepository.getRecommendationUrl(ConfigResponse.ALL_RESERVATIONS_URL)
            ?: return OpResult.Failure(VelverelError("No reservations address for this guest"))
        return when (val result = rewardsRepository.fetchHomeFeed(NetworkRequestUtils.getGeoUriOrDefault(), url)) {
            is OpResult.Successful<*> -> {
                val list = (result.data as AllReservationsResponse).getAllReservations()
                reservations = list
                expiresAt = System.currentTimeMillis() + CACHE_TTL_MILLIS
                OpResult.Successful(list)
            }
            is OpResult.Failure -> result
        }
    }
}
