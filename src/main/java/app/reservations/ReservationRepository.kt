package app.reservations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.setFailure
import app.livedata.setLoading
import app.livedata.setSuccess
import app.opentable2.OpenTableService
import com.velverel.playbytr.opentable.OpenTableCreditCard
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.time.LocalDateTime
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wraps OpenTableService. The availability and booking methods run the service call in appScope on
 * ioDispatcher and hand the result back through a LiveData.
 */
class ReservationRepository(
    private val openTableService: OpenTableService,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) {

    fun cancelReservation(restaurantId: String, confirmationId: String) =
        openTableService.cancelReservation(restaurantId, confirmationId)


    /**
     * Using the given params, locks the time slot and returns a [LiveData] which will have the result of the call on it.
     * Basic usage of this would be:
     * ```
     * val slotLockLiveData = ReservationRepository.lockSlot("512456", LocalDateTime.now(), 2)
     * slotLockLiveData.observeEvent(this) {
     *     when (it) {
     *         is OpResult.Successful -> showSavingIndicator()
     *         is OpResult.Failure    -> showServerError(it.error)
     *     }
     * }
     * ```
     *
     * @param restaurantId The ID of the restaurant
     * @param dateTime The date/time of the reservation
     * @param partySize The number of people who will be dining
     * @return A [LiveData] which will receive the result of the call.
     */
    fun lockSlot(restaurantId: String, dateTime: LocalDateTime, partySize: Int): LiveData<OpResult<*>> {
        val liveData = MutableLiveData<OpResult<*>>()
        // This is set before the launch, so the LiveData is already loading when returned.
        // Observers see that state before any result.
        liveData.setLoading()

        // This runs in appScope, not in a scope owned by the caller, and nothing here cancels it.
        // The result is still set even if no one is observing.
        appScope.launch(ioDispatcher) {
            val lockResult =
               openTableService.lockSlot(restaurantId, dateTime, partySize)
            // A success publishes only the data and a failure publishes only the error, so
            // observers never get the OpResult itself.
            when (lockResult) {
                is OpResult.Successful<*> -> liveData.setSuccess(lockResult.data)
                is OpResult.Failure -> liveData.setFailure(lockResult.error)
            }
        }

        // Returns at once, and the result arrives later on this same LiveData. LiveData hands its
        // latest value to observers that attach late, so a late observer still gets the result.
        return liveData
    }

    /**
     * Modifies a reservation using the given params.
     * @param restaurantId The ID of the restaurant for which the reservation was made
     * @param confirmationId The confirmation ID as given with the initial reservation
     * @param partySize The (possibly updated) number of people who will be dining
     * @param dateTime The (possibly updated) date/time of the reservation
     * @param reservationToken The reservation token
     * @param specialRequest Any special requests associated with the reservation
     * @return The [OpResult] of the call.
     */
    fun updateReservation(
        restaurantId: String,
        confirmationId: String,
        partySize: Int,
        dateTime: LocalDateTime,
        reservationToken: String,
        specialRequest: String?
    ) =
        openTableService.modifyReservation(restaurantId, confirmationId, partySize, dateTime, reservationToken,
            specialRequest)


    /**
     * Using the given params, looks up and returns a [LiveData] which will have the result of the call on it.
     * Basic usage of this would be:
     * ```
     * val reservationAvailabilityLiveData = ReservationRepository.getAvailabilityOn("512456", Date(), 2)
     * reservationAvailabilityLiveData.observeEvent(this) {
     *     when (it) {
     *         is OpResult.Successful -> showSavingIndicator()
     *         is OpResult.Failure    -> showServerError(it.error)
     *     }
     * }
     * ```
     *
     * @param restaurantId The ID of the restaurant
     * @param dateTime The date of the reservation
     * @param partySize The number of people who will be dining
     * @return A [LiveData] which will receive the result of the call.
     */
    fun getAvailabilityOn(restaurantId: String, dateTime: Date, partySize: Int): LiveData<OpResult<*>> {
        val liveData = MutableLiveData<OpResult<*>>()
        liveData.setLoading()

        appScope.launch(ioDispatcher) {
            // Searches availability by a Date. It follows the same loading-then-result
            // sequence as lockSlot.
            val availabilityResult =
               openTableService.searchAvailabilityByDate(restaurantId, dateTime, partySize)
            when (availabilityResult) {
                is OpResult.Successful<*> -> liveData.setSuccess(availabilityResult.data)
                is OpResult.Failure -> liveData.setFailure(availabilityResult.error)
            }
        }

        return liveData
    }

    /**
     * Creates a reservation using the given params.
     *
     * @param restaurantId The ID of the restaurant for which the reservation was made
     * @param reservationToken The reservation token
     * @param firstName First name of person who is making the reservation
     * @param lastName Last name of person who is making the reservation
     * @param emailAddress Email address of person who is making the reservation
     * @param phoneNumber Phone number of person who is making the reservation
     * @param specialRequest Any special requests associated with the reservation
     * @param smsOptIn Whether the person wishes to receive notifications via SMS/MMS
     * @param creditCard The [OpenTableCreditCard] for the reservation
     * @return A [LiveData] which will receive the result of the call.
     */
    fun createReservation(
        restaurantId: String,
        reservationToken: String,
        firstName: String,
        lastName: String,
        emailAddress: String,
        phoneNumber: String,
        specialRequest: String?,
        smsOptIn: Boolean?,
        creditCard: OpenTableCreditCard?
    ) : LiveData<OpResult<*>> {
        val liveData = MutableLiveData<OpResult<*>>()
        liveData.setLoading()

        // The booking runs in appScope like the lookups, and nothing here cancels it once started.
        appScope.launch(ioDispatcher) {
            // The nullable special request, SMS opt-in and card are passed to the service as
            // given, null included.
            val bookingResult =
               openTableService.bookReservation(restaurantId, reservationToken, firstName, lastName, emailAddress,
                   phoneNumber, specialRequest, smsOptIn, creditCard)
            when (bookingResult) {
                is OpResult.Successful<*> -> liveData.setSuccess(bookingResult.data)
                is OpResult.Failure -> liveData.setFailure(bookingResult.error)
            }
        }

        return liveData
    }

}
