/*
 * Lets a booking screen hold the chosen restaurant and run OpenTable availability lookups, slot
 * locking, reservation creation and Stripe card tokenizing, returning each as LiveData of
 * ReservationResult. The private converters at the end map repository OpResult values to Loading,
 * Success or Failure.
 */
package app.reservation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.payments.stripe.StripeTokenRepository
import app.result.ReservationResult
import app.auth.cache.UserRepository
import app.reservations.ReservationRepository
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.opentable.OpenTableCreditCard
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.util.Date

class ReservationViewModel(
    private val app: Application,
    private val userRepo: UserRepository,
    private val openTableRepo: ReservationRepository,
    private val stripeRepo: StripeTokenRepository
): AndroidViewModel(app) {

    /**
     * Stays null until setRestaurant is called; fetchOpenTableSlots reads its openTableRID.
     */
    private var restaurant: RestaurantUiModel? = null
    private var reservation: RestaurantReservation? = null
    private var isSubmitted: Boolean = false

    fun getReservation(): RestaurantReservation? {
        return reservation
    }

    fun getRestaurant(): RestaurantUiModel? {
        return restaurant
    }

    fun lockSlot(
        resId: String,
        dateTime: LocalDateTime,
        partySize: Int
    ): LiveData<ReservationResult<Any?>> {
        // Passes the repository LiveData through toReservationResults, so a null value from the
        // repository reaches observers as Loading.
        return openTableRepo.lockSlot(resId, dateTime, partySize).toReservationResults()
    }

    fun clearRestaurantSession(restaurantId: String) {
        // The IO dispatcher keeps sendEvent off the main thread, and the job is tied to
        // viewModelScope; nothing is returned, so callers get no signal of its outcome.
        viewModelScope.launch(Dispatchers.IO) {
            userRepo.sendEvent(app, restaurantId);
        }
    }

    /**
     * Reads the restaurant stored by setRestaurant, so setRestaurant must be called first;
     * lockSlot takes the ID directly instead.
     */
    fun fetchOpenTableSlots(date: Date, partySize: Int): LiveData<ReservationResult<Any?>> {
        // This is null when no restaurant was stored or when the stored one has no openTableRID;
        // both cases take the failure branch.
        val openTableRestaurantId = restaurant?.openTableRID
        return if (openTableRestaurantId != null) {
            openTableRepo.getAvailabilityOn(openTableRestaurantId, date, partySize).toReservationResults()
        } else {
            // Returns a LiveData that already holds the failure, so an observer gets it at once
            // without a repository call; assigning value directly like this must happen on the
            // main thread.
            MutableLiveData<ReservationResult<Any?>>().apply {
                value = ReservationResult.Failure(
                    VelverelError("Invalid restaurant ID.")
                )
            }

        }

    }

    fun setRestaurant(restaurantData: RestaurantUiModel?) {
        restaurant = restaurantData
    }

    fun setSubmitted(submitted: Boolean) {
        isSubmitted = submitted
    }

    fun createOpenTableReservation(
        restaurantId: String,
        reservationToken: String,
        firstName: String,
        lastName: String,
        emailAddress: String,
        phoneNumber: String,
        requestNotes: String?,
        smsOptIn: Boolean?,
        creditCard: OpenTableCreditCard?
    ): LiveData<ReservationResult<Any?>> {
        // Every argument is forwarded unchanged, including the nullable notes, SMS opt-in and
        // card, which are left for the repository to handle.
        return openTableRepo.createReservation(
            restaurantId,
            reservationToken,
            firstName,
            lastName,
            emailAddress,
            phoneNumber,
            requestNotes,
            smsOptIn,
            creditCard
        ).toReservationResults()
    }

    fun createStripeToken(
        cardNumber: String,
        expMonth: String,
        expYear: String,
        cvc: String
    ): LiveData<ReservationResult<Any?>> {
        // The builder block runs once the LiveData gains an active observer, so Loading is emitted
        // first and the tokenizing outcome follows; the card details never enter the view model's
        // state.
        return liveData(Dispatchers.IO) {
            emit(ReservationResult.Loading)
            emit(stripeRepo.createCardToken(cardNumber, expMonth, expYear, cvc).toReservationResult())
        }
    }

}

/** A request's progress as the booking screen follows it: null while under way, then its value or its error. */
@Suppress("UNCHECKED_CAST")
private fun LiveData<OpResult<*>>.toReservationResults(): LiveData<ReservationResult<Any?>> =
    (this as LiveData<OpResult<*>?>).map { it.toReservationResult() }

/**
 * A null OpResult is read as a request still under way; Successful carries its data and Failure
 * carries its error into the matching ReservationResult.
 */
private fun OpResult<*>?.toReservationResult(): ReservationResult<Any?> = when (this) {
    null -> ReservationResult.Loading
    is OpResult.Successful<*> -> ReservationResult.Success(data)
    is OpResult.Failure -> ReservationResult.Failure(error)
}
