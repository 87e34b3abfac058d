/*
 * Wraps the table-booking API for availability searches, slot locks, and creating, modifying and
 * cancelling reservations. Each public method first resolves the restaurant id, then builds a
 * request body and runs the call through NetworkRequestUtils.executeRequest, which returns an
 * OpResult. Calls use Retrofit's execute, so each one blocks the calling thread until the response
 * arrives. The date formatter is shared by all instances through the companion object, and every
 * use of it is synchronized.
 */
package app.opentable2

import app.opentable.getRestaurantId
import app.opentable.isPreProdAvailable
import app.opentable.OpenTableSlotLockRequestBody
import api.OpenTableBookingApi
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.opentable.OpenTableBookingRequestBody
import com.velverel.playbytr.opentable.OpenTableCancelRequestBody
import com.velverel.playbytr.opentable.OpenTableCreditCard
import com.velverel.playbytr.opentable.OpenTableModifyRequestBody
import com.velverel.playbytr.opentable.OpenTablePhone
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Locale

class OpenTableService(private val openTableServiceApi: OpenTableBookingApi) {

    /**
     * When isPreProdAvailable is true, the id from getRestaurantId replaces the caller's id for
     * every request.
     */
    private fun resolveRestaurantId(restaurantId: String): String {
        val ctx = TotalRewardsApp.getAppContext()
        return if (isPreProdAvailable(ctx)) {
            getRestaurantId(ctx)
        } else {
            restaurantId
        }
    }

    private fun sendAvailabilityRequest(restaurantId: String, formattedDate: String, partySize: Int) =
        NetworkRequestUtils.executeRequest("OTA") {
            openTableServiceApi.getAvailability(restaurantId, formattedDate, 15, 15, partySize, true).execute()
        }

    /**
     * Any success is reduced to Successful(true) and the response body is dropped. A Failure whose
     * response still reports success is also treated as a completed cancellation.
     */
    private fun sendCancel(restaurantId: String, confirmationId: String, body: OpenTableCancelRequestBody): OpResult<*> {
        val combinedId = combineIds(restaurantId, confirmationId)
        val result = NetworkRequestUtils.executeRequest("OTM") {
            openTableServiceApi.cancelReservation(combinedId, body).execute()
        }

        return when (result) {
            is OpResult.Successful<*> -> OpResult.Successful(true)
            is OpResult.Failure -> {
                val error = result.error
                val response = error.response
                if (response != null && response.isSuccessful) {
                    OpResult.Successful(true)
                } else {
                    result
                }
            }
        }
    }

    private fun sendModify(restaurantId: String, confirmationId: String, body: OpenTableModifyRequestBody): OpResult<*> {
        val combinedId = combineIds(restaurantId, confirmationId)
        return NetworkRequestUtils.executeRequest("OTM") {
            openTableServiceApi.modifyReservation(combinedId, body).execute()
        }
    }

    private fun sendBooking(body: OpenTableBookingRequestBody) =
        NetworkRequestUtils.executeRequest("OTF") {
            openTableServiceApi.createReservation(body).execute()
        }

    private fun sendSlotLock(body: OpenTableSlotLockRequestBody) =
        NetworkRequestUtils.executeRequest("OTL") {
            openTableServiceApi.lockSlots(body).execute()
        }

    /**
     * For example, restaurant "123" and confirmation "ABC" give "123-ABC".
     */
    private fun combineIds(restaurantId: String, confirmationId: String): String =
        "$restaurantId-$confirmationId"

    /**
     * SimpleDateFormat is not thread-safe, so access to the shared instance is locked. The result
     * has minute precision and no zone, and it is formatted in the JVM default time zone.
     */
    private fun formatDateTime(date: Date): String = synchronized(DATE_TIME_FORMAT) { DATE_TIME_FORMAT.format(date) }

    fun lockSlot(restaurantId: String, dateTime: LocalDateTime, partySize: Int): OpResult<*> {
        val resolved = resolveRestaurantId(restaurantId)
        val body = OpenTableSlotLockRequestBody.create(resolved, dateTime, partySize)
        return sendSlotLock(body)
    }

    fun searchAvailabilityByDate(restaurantId: String, dateTime: Date, partySize: Int): OpResult<*> {
        val resolved = resolveRestaurantId(restaurantId)
        val formattedDate = formatDateTime(dateTime)
        return sendAvailabilityRequest(resolved, formattedDate, partySize)
    }

    fun cancelReservation(restaurantId: String, confirmationId: String): OpResult<*> {
        val resolved = resolveRestaurantId(restaurantId)
        // Every cancellation is sent with the same fixed reason string.
        val body = OpenTableCancelRequestBody("CancelledWeb")
        return sendCancel(resolved, confirmationId, body)
    }

    fun modifyReservation(
        restaurantId: String,
        confirmationId: String,
        partySize: Int,
        dateTime: LocalDateTime,
        reservationToken: String,
        reservationNotes: String?
    ): OpResult<*> {
        val resolved = resolveRestaurantId(restaurantId)
        // LocalDateTime.toString gives ISO text and omits seconds when seconds and nanoseconds are
        // zero, for example "T19:30" rather than "T19:30:00".
        val formattedDate = dateTime.toString()
        val body = OpenTableModifyRequestBody(restaurantId, partySize, formattedDate, reservationToken, reservationNotes)
        return sendModify(resolved, confirmationId, body)
    }

    fun bookReservation(
        restaurantId: String,
        reservationToken: String,
        firstName: String,
        lastName: String,
        emailAddress: String,
        phoneNumber: String,
        reservationNotes: String?,
        emailOptIn: Boolean?,
        creditCard: OpenTableCreditCard?
    ): OpResult<*> {
        val resolved = resolveRestaurantId(restaurantId)
        // The country and phone type are fixed, whatever number is given.
        val phone = OpenTablePhone(phoneNumber, "US", "Mobile")
        // A null opt-in is sent as false.
        val optIn = emailOptIn ?: false
        val body = OpenTableBookingRequestBody(resolved, reservationToken, firstName, lastName, emailAddress, phone, optIn, reservationNotes, creditCard)
        return sendBooking(body)
    }

    companion object {
        /**
         * Uses Locale.US, so the digits and separators do not depend on the device locale.
         */
        private val DATE_TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
    }
}
