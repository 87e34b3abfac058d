package app.reservation

import U7.BaseViewModel2
import androidx.lifecycle.M_2
import androidx.lifecycle.S_2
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
import wi.Y_2

class OpenTableReservationViewModel(private val openTableRepo : ReservationRepository) : BaseViewModel2() {

    /**
     * Must be set before fetchReservationsOn or bookReservation, which otherwise make no request.
     */
    var currentReservation : RestaurantReservation? = null
    var searched = false

    /**
     * Copies the booked party size and time onto the reservation and saves it to the cache.
     */
    private fun applyBookingResponse(reservation: RestaurantReservation, response: OpenTableBookingResponse?) {
        // Responses for another confirmation number are ignored, so nothing is copied or cached.
        if (response == null || reservation.id != response.confirmationNumber.toString()) {
            return
        }
        reservation.partySize = response.partySize
        // Party size is always copied; the timestamp and searched flag only when the response
        // carries a time.
        response.dateTime?.let {
            reservation.reservationTimestamp = RestaurantReservation.reservationDateTimeFormatter.format(it)
            reservation.searched = true
        }

        // Saving runs in its own coroutine, so this returns before the cache write ends.
        viewModelScope.launch(Y_2.b()) {
            ReservationCache.saveReservation(reservation)
        }
    }

    fun fetchReservation(resId: String, dateTime: LocalDateTime, partySize: Int) : M_2<Any?>{
        return openTableRepo.getAvailability(resId, dateTime, partySize)
    }

    fun fetchReservationsOn(date: Date, partySize: Int) : M_2<Any?> {
        currentReservation?.openTableId?.run {
            openTableRepo.getAvailabilityOn(this, date, partySize)
        }?.let {
            return it
        }
        return S_2<Any?>().apply{postError(this, VelverelError("Invalid restaurant ID."))}
    }

    fun bookReservation(
        partySize: Int,
        dateTime: LocalDateTime,
        creditCardId: String?,
        reservationToken: String
    ) : M_2<Any?> {
        // Any missing ID returns a holder that never receives loading, success or error.
        val reservation = currentReservation ?: return S_2<Any?>()
        val restId = reservation.openTableId ?: return S_2<Any?>()
        val resId = currentReservation?.id ?: return S_2<Any?>()
        val looper = S_2<Any?>()

        postLoading(looper)
        viewModelScope.launch(Y_2.b()) {
            val result = openTableRepo.updateReservation(restId, resId, partySize, dateTime, reservationToken, creditCardId)

            when (result) {
                is OpResult.Successful -> {
                    // Success is posted before the reservation is updated, so observers may still
                    // read the old values.
                    postSuccess(looper, result.data)
                    applyBookingResponse(currentReservation!!, result.data as OpenTableBookingResponse?)
                }
                is OpResult.Failure -> {
                    postError(looper, result.error)
                }
            }
        }

        return looper
    }

    companion object ReservationChanges {
        /**
         * A null newTime always counts as a change, since fromTime is never null.
         */
        fun hasChanged(originalPartySize: Int, newPartySize: Int, fromTime: LocalDateTime, newTime: LocalDateTime?): Boolean {
            val changedDate = originalPartySize != newPartySize
            val changedTime = fromTime != newTime

            return changedDate || changedTime
        }
    }

}
