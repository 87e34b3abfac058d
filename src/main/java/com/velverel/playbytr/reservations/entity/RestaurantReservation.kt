/*
 * Extends the base reservation with venue, party, contact and time data, and derives its status
 * flags from two sources: the status string, resolved through the nested sealed hierarchy, and the
 * date parsed from the timestamp text. The timestamp setter drops the cached parse, so the date
 * getter reparses on its next read.
 */
package com.velverel.playbytr.reservations.entity

import androidx.annotation.Keep
import app.util3.isTodayLocal
import app.util3.Logger
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

@Keep
class RestaurantReservation : Reservation(), Serializable {
    @SerializedName(RESTAURANT_RESERVATION_VENUE)
    var reservationVenue: String? = null

    @SerializedName(RESTAURANT_RESERVATION_TIME)
    var reservationTimestamp: String? = null
        set(value) {
            field = value
            // Clearing the cache here is what makes reservationDateTime follow a new timestamp;
            // without it the getter would keep returning the old parsed value.
            reservationDateTime = null
        }

    /**
     * Parsed lazily from [reservationTimestamp] and cached until the timestamp changes.
     */
    var reservationDateTime: LocalDateTime? = null
        get() {
            val timestamp = reservationTimestamp
            // Parses only while nothing is cached and text is present; after a failed parse the
            // cache stays null, so the getter returns null and every later read tries and logs
            // again.
            if (field == null &&
                !timestamp.isNullOrEmpty()
            ) {
                try {
                    field = LocalDateTime.from(ReservationDateTimeFormatter.parse(timestamp))
                } catch (e: DateTimeParseException) {
                    Logger.logErrorWithCause("LoyaltyApp", "Failed to parse reservation time", e)
                }
            }
            return field
        }
        private set

    @SerializedName(RESTAURANT_RESERVATION_PARTY_SIZE)
    var partySize = 0

    @SerializedName(RESTAURANT_RESERVATION_COMMENT)
    var comment: String? = null

    @SerializedName(RESTAURANT_RESERVATION_PHONE)
    var phone: String? = null

    @SerializedName(RESTAURANT_RESERVATION_OPENTABLE_ID)
    var openTableId: String? = null

    override val isCancelled
        get() = status == RestaurantStatus.History.Cancelled.statusCode

    override val isCurrent: Boolean
        get() = restaurantStatus is RestaurantStatus.Current

    /**
     * Compares calendar dates only: a reservation 91 days ago is expired, one exactly 90 days ago
     * is not, and a missing or unparsable date is never expired.
     */
    override val isExpired: Boolean
        get() = reservationDateTime?.toLocalDate()?.isBefore(LocalDate.now().minusDays(90)) ?: false

    override val isFuture: Boolean
        get() = restaurantStatus is RestaurantStatus.Future

    override val isHistory: Boolean
        get() {
            val today = LocalDate.now()
            // True for any History status or for any date before today whatever the status, so a
            // Pending reservation dated yesterday reads as both future and history.
            return restaurantStatus is RestaurantStatus.History || (reservationDateTime?.toLocalDate()?.isBefore(today) ?: false)
        }

    override val isInPastOrCancelled: Boolean
        get() = isCancelled || isHistory

    override val isTodayAndNotCanceled: Boolean
        get() = !isCancelled && isTodayLocal(reservationDateTime)

    /**
     * Resolved by reflection on every read rather than stored; unrecognised or differently cased
     * codes give null, which makes isCurrent and isFuture false.
     */
    private val restaurantStatus: RestaurantStatus?
        get() = RestaurantStatus.fromStatusCode(status)

    /**
     * Abstract class model of restaurant statuses.
     */
    @Keep
    sealed class RestaurantStatus(val statusCode: String) {

        /**
         * "Current" statuses
         */
        @Keep
        sealed class Current(statusCode: String) : RestaurantStatus(statusCode) {
            object Arrived : Current("Arrived")

            object PartiallyArrived : Current("Partially Arrived")
        }

        /**
         * "Future" statuses
         */
        @Keep
        sealed class Future(statusCode: String) : RestaurantStatus(statusCode) {
            object Pending : Future("Pending")
        }

        /**
         *  "History" statuses
         */
        @Keep
        sealed class History(statusCode: String) : RestaurantStatus(statusCode) {
            /**
             * The suppressions are there because the objects other than Cancelled are reached only
             * through the reflection in fromStatusCode.
             */
            @Suppress("unused")
            object Cancelled : History("Cancelled")

            @Suppress("unused")
            object CheckDown : History("Check Down")

            @Suppress("unused")
            object Gone : History("Gone")

            @Suppress("unused")
            object NoShow : History("No-show")

            @Suppress("unused")
            object PartiallySeated : History("Partially Seated")

            @Suppress("unused")
            object Seated : History("Seated")
        }

        /**
         * "Miscellaneous" statuses.
         */
        @Keep
        sealed class Miscellaneous(statusCode: String) : RestaurantStatus(statusCode) {
            @Suppress("unused")
            object ManagerBlock : Miscellaneous("Manager Block")

            @Suppress("unused")
            object Unknown : Miscellaneous("Unknown")
        }

        companion object {

            fun fromStatusCode(code: String): RestaurantStatus? {
                // Walks exactly two levels: the group classes Current, Future, History and
                // Miscellaneous, then each group's own subclasses. A status must therefore be an
                // object declared directly inside a group; a non-object subclass has no
                // objectInstance and the cast throws. Matching is exact, so "No-show" matches but
                // "no-show" returns null.
                return RestaurantStatus::class.sealedSubclasses.flatMap { it.sealedSubclasses }
                    .map { it.objectInstance as RestaurantStatus }
                    .firstOrNull { code == it.statusCode }
            }
        }
    }

    companion object {
        /**
         * Shared parser for reservationTimestamp; DateTimeFormatter is immutable, so one instance
         * serves every reservation.
         */
        val ReservationDateTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(DATE_TIME_FORMAT_STR)
        private const val RESTAURANT_RESERVATION_VENUE = "venue"
        private const val RESTAURANT_RESERVATION_TIME = "epoch"
        private const val RESTAURANT_RESERVATION_PARTY_SIZE = "partySize"
        private const val RESTAURANT_RESERVATION_COMMENT = "comment"
        private const val RESTAURANT_RESERVATION_PHONE = "phoneNumber"
        private const val RESTAURANT_RESERVATION_OPENTABLE_ID = "openTableRID"
    }
}
