/*
 * Wraps OpenTable calls for the reservation held in currentReservation, which must be set before
 * availability or booking requests can reach the repository. Repository LiveData results are
 * mapped into ReservationResult values, with a null value read as loading. A successful booking is
 * applied back to that reservation and saved to the cache.
 */
package app.reservation

import app.base.BaseViewModel2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reservations.ReservationRepository
import app.reservations.cache.ReservationCache
import com.velverel.playbytr.opentable.OpenTableBookingResponse
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.time.LocalDateTime
import java.util.Date
import kotlinx.coroutines.launch
import androidx.lifecycle.map
import app.opentable.OpenTableAvailabilityResponse
import com.velverel.playbytr.opentable.OpenTableSlotLockResponse
import app.result.ReservationResult
import livedata.postError
import livedata.postLoading
import livedata.postSuccess
import kotlinx.coroutines.Dispatchers

class OpenTableReservationViewModel(private val openTableRepo : ReservationRepository) : BaseViewModel2() {

    var currentReservation : RestaurantReservation? = null
    var searched = false

    /**
     * Copies the booked party size and time onto the reservation and saves it to the cache.
     */
    private fun applyBookingResponse(reservation: RestaurantReservation, response: OpenTableBookingResponse?) {
        // The response is used only when its confirmation number, as a string, equals the
        // reservation id; for example, id "123" and confirmation 123 match.
        if (response == null || reservation.id != response.confirmationNumber.toString()) {
            return
        }
        reservation.partySize = response.partySize
        // Party size is always copied; the timestamp and the searched flag change only when the
        // response carries a date time.
        response.dateTime?.let {
            reservation.reservationTimestamp = RestaurantReservation.ReservationDateTimeFormatter.format(it)
            reservation.isSearched = true
        }

        viewModelScope.launch(Dispatchers.IO) {
            ReservationCache.saveReservation(reservation)
        }
    }

    /** Holds the table at [dateTime] for a moment (the OpenTable slot lock) so it can be booked. */
    fun lockSlot(resId: String, dateTime: LocalDateTime, partySize: Int) : LiveData<ReservationResult<OpenTableSlotLockResponse>> {
        // Every value the repository LiveData emits goes through toReservationResult, so a null
        // value shows as Loading until the result arrives.
        return (openTableRepo.lockSlot(resId, dateTime, partySize) as LiveData<OpResult<*>?>).map { it.toReservationResult() }
    }

    fun fetchReservationsOn(date: Date, partySize: Int) : LiveData<ReservationResult<OpenTableAvailabilityResponse>> {
        // Without an openTableId on the current reservation, nothing is requested and a LiveData
        // holding an error is returned instead.
        currentReservation?.openTableId?.run {
            openTableRepo.getAvailabilityOn(this, date, partySize)
        }?.let {
            return (it as LiveData<OpResult<*>?>).map { result -> result.toReservationResult() }
        }
        return MutableLiveData<ReservationResult<OpenTableAvailabilityResponse>>().apply { postError(VelverelError("Invalid restaurant ID.")) }
    }

    /** A request as the screen follows it: under way (null), then its value or its error. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> OpResult<*>?.toReservationResult(): ReservationResult<T> = when (this) {
        null -> ReservationResult.Loading
        is OpResult.Successful<*> -> ReservationResult.Success(data as T)
        is OpResult.Failure -> ReservationResult.Failure(error)
    }

    fun bookReservation(
        partySize: Int,
        dateTime: LocalDateTime,
        creditCardId: String?,
        reservationToken: String
    ) : LiveData<ReservationResult<OpenTableBookingResponse>> {
        // If the reservation, its openTableId or its id is missing, this returns an empty LiveData
        // that never emits, and no loading state is posted.
        val reservation = currentReservation ?: return MutableLiveData()
        val restId = reservation.openTableId ?: return MutableLiveData()
        val resId = currentReservation?.id ?: return MutableLiveData()
        val liveData = MutableLiveData<ReservationResult<OpenTableBookingResponse>>()

        liveData.postLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // updateReservation runs on the IO dispatcher, and its result decides whether a
            // success or an error follows the loading state.
            val result = openTableRepo.updateReservation(restId, resId, partySize, dateTime, reservationToken, creditCardId)

            when (result) {
                is OpResult.Successful<*> -> {
                    // Success is posted to the caller before the response is applied to the
                    // reservation and saved to the cache.
                    liveData.postSuccess(result.data as OpenTableBookingResponse)
                    applyBookingResponse(currentReservation!!, result.data as OpenTableBookingResponse?)
                }
                is OpResult.Failure -> {
                    liveData.postError(result.error)
                }
            }
        }

        return liveData
    }

    companion object ReservationChanges {
        /**
         * Returns true when either value differs; a null newTime always counts as changed. For
         * example, keeping party size 4 and moving 19:00 to 19:30 gives true.
         */
        fun hasChanged(originalPartySize: Int, newPartySize: Int, fromTime: LocalDateTime, newTime: LocalDateTime?): Boolean {
            val changedPartySize = originalPartySize != newPartySize
            val changedTime = fromTime != newTime

            return changedPartySize || changedTime
        }
    }

}
