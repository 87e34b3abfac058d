/*
 * Models a hotel reservation that Gson fills in through the JSON keys in the companion object, and
 * classifies it by status code and by dates. The nested sealed HotelStatus hierarchy sorts each
 * raw status string into one of three groups: History, Current or Future. hotelStatus resolves the
 * inherited status field again on every read, and isCurrent, isFuture and isHistory test which
 * group it falls in. The date checks get check-in and check-out times from ReservationDates and
 * compare them with the current date or time. The id and uniqueID setters call each other: an id
 * that contains underscores goes to uniqueID, which splits it into id, propertyCode and
 * confirmationCode.
 */
package com.velverel.playbytr.reservations.entity

import androidx.annotation.Keep
import app.model.reservation.ReservationDates
import app.util3.isTodayZoned
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.reflect.KClass

@Keep
class HotelReservation : Reservation(), Serializable {


    /**
     * Every status is a singleton object that holds its wire code, nested one level below one of
     * the three group classes; the private constructors keep the hierarchy closed.
     */
    @Keep
    sealed class HotelStatus private constructor(val statusCode: String) {

        companion object {
            /**
             * Uses reflection to collect the objects one level below each group class, then
             * returns the first whose code matches while ignoring case, so "in_house" resolves to
             * Current.InHouse; an unknown code returns null.
             */
            fun fromStatusCode(code: String): HotelStatus? {
                return HotelStatus::class.sealedSubclasses.run {
                    mutableListOf<KClass<*>>().apply {
                        this@run.forEach { addAll(it.sealedSubclasses) }
                    }
                }.map { it.objectInstance as HotelStatus }.find { code.equals(it.statusCode, true) }
            }

        }

        /**
         * Represents a history status
         */
        @Keep
        sealed class History private constructor(statusCode: String) : HotelStatus(statusCode) {
            object CheckedOut : History("CHECKED_OUT")
            object Cancelled : History("CANCELLED")
            object Walked : History("WALKED")
        }

        /**
         * Represents a current status
         */
        @Keep
        sealed class Current private constructor(statusCode: String) : HotelStatus(statusCode) {
            object InHouse : Current("IN_HOUSE")
            object PreRegistered : Current("PRE_REGISTERED")
            object OffMarket : Current("OFF_THE_MARKET")
            object Unassigned : Current("UNASSIGNED")
            object CheckedIn : Current("CHECKED_IN")
        }

        /**
         * Represents a future status
         */
        @Keep
        sealed class Future private constructor(statusCode: String) : HotelStatus(statusCode) {
            object Guaranteed : Future("GUARANTEED")
            object NonGuaranteed : Future("NON_GUARANTEED")
            object WaitListed : Future("WAIT_LISTED")
            object Deposit : Future("DEPOSIT")
            object OutOfOrder : Future("OUT_OF_ORDER")
            object CasinoPlatinum : Future("CASINO_PLATINUM")
            object CasinoDiamond : Future("CASINO_DIAMOND")
            object Casino7Stars : Future("CASINO_7_STARS")
            object Management : Future("MANAGEMENT")
            object Other : Future("OTHER")
        }
    }

    @SerializedName(HOTEL_RES_ROOMS)
    var hotelRooms: List<VelverelHotelRoom>? = null
    var eta: String? = null
    var smokingPref: String? = null
    var bedPref: String? = null
    var cardEnd: String? = null

    @SerializedName(HOTEL_RES_SCHEDULED_CHECKIN)
    var scheduledCheckIn = ""

    @SerializedName(HOTEL_RES_SCHEDULED_CHECKOUT)
    var scheduledCheckOut = ""

    @SerializedName(HOTEL_RES_CHECKIN_TIMESTAMP)
    var checkInTimeStamp = ""

    @SerializedName(HOTEL_RES_CHECKOUT_TIMESTAMP)
    var checkOutTimeStamp = ""

    @SerializedName(HOTEL_RES_DISP_SCHEDULED_CHECKIN)
    var dispScheduledCheckIn = ""

    @SerializedName(HOTEL_RES_DISP_SCHEDULED_CHECKOUT)
    var dispScheduledCheckOut = ""

    @SerializedName(HOTEL_RES_DISP_CHECKIN_TIMESTAMP)
    var dispCheckInTimeStamp = ""

    @SerializedName(HOTEL_RES_DISP_CHECKOUT_TIMESTAMP)
    var dispCheckOutTimeStamp = ""

    /**
     * True only when the check-out date is more than 90 days before today: a check-out 91 days ago
     * is expired and one 90 days ago is not. A missing check-out date gives false.
     */
    override val isExpired: Boolean get() {
        val expiredDate = LocalDate.now().minusDays(90)
        val reservationDate = ReservationDates.checkOutDateTime(this)?.toLocalDate() ?: return false
        return reservationDate.isBefore(expiredDate)
    }

    override val isCurrent: Boolean get() {
        return hotelStatus is HotelStatus.Current
    }

    override val isFuture: Boolean get() {
        return hotelStatus is HotelStatus.Future
    }

    /**
     * A History status always counts as history. Any other status also counts once its check-out
     * date is before today, so a Current or Future reservation whose departure has passed reads as
     * both current or future and history.
     */
    override val isHistory: Boolean get() { // Will need to be changed if the API's hotel status codes ever change //
        val today = LocalDate.now()
        return if (hotelStatus !is HotelStatus.History) {
            val reservationDate = ReservationDates.checkOutDateTime(this)?.toLocalDate()
                ?: return false
             reservationDate.isBefore(today)
        } else {
            true
        }
    }

    /**
     * Compares the raw status exactly, so "other" in lowercase still resolves to Future.Other
     * (isFuture is true) while this property stays false.
     */
    override val isOther: Boolean get() {
        return status == HotelStatus.Future.Other.statusCode
    }

    /**
     * A cancelled or checked-out status returns true whatever the dates; otherwise the result
     * depends only on whether check-out was before today.
     */
    override val isInPastOrCancelled: Boolean get() {
        if (isCancelled || isCheckedOut) return true
        val reservationDate = ReservationDates.checkOutDateTime(this)?.toLocalDate() ?: return false
        return reservationDate.isBefore(LocalDate.now())
    }

    /**
     * True only when now falls strictly between check-in and check-out; the "== true" turns a
     * missing date into false.
     */
    fun isActiveReservation(): Boolean {
        return ReservationDates.checkInDateTime(this)?.isBefore(ZonedDateTime.now()) == true &&
                ReservationDates.checkOutDateTime(this)?.isAfter(ZonedDateTime.now()) == true
    }

    fun isCurrentAndActive(): Boolean {
        return isCurrent && isActiveReservation()
    }

    /**
     * With a cutoff of 24, a check-in 30 hours from now is eligible and one 20 hours from now is
     * not; history reservations never are.
     */
    fun isNor1UpgradeEligible(cutoffWindowHours: Long): Boolean {
        if (isHistory) {
            return false
        }
        return ReservationDates.checkInDateTime(this)
            ?.isAfter(ZonedDateTime.now().plusHours(cutoffWindowHours)) == true
    }

    /**
     * The status!! throws when status is null, and every group property (isCurrent, isFuture,
     * isHistory, isValid, isCheckedIn) goes through this getter.
     */
    val hotelStatus: HotelStatus?
        get() = HotelStatus.fromStatusCode(status!!)

    /**
     * CheckedIn and InHouse both count as checked in.
     */
    val isCheckedIn: Boolean
        get() = hotelStatus.let { it is HotelStatus.Current.CheckedIn || it is HotelStatus.Current.InHouse }

    /**
     * Needs both dates, a recognised status code and a non-blank confirmation code.
     */
    override val isValid: Boolean
        get() = ReservationDates.checkInDateTime(this) != null
                && ReservationDates.checkOutDateTime(this) != null
                && hotelStatus != null
                && confirmationCode.isNotBlank()

    // An id containing underscores is treated as a unique id //
    override var id: String
        get() = super.id
        set(id) {
            // "ABC" splits into 1 part and is stored as the plain id; "12_PROP_CONF" splits into 3
            // parts and is passed to the uniqueID setter, which sets id back to "12".
            val numOfPossibleIDs = id.split("_".toRegex())
                .toTypedArray().size
            if (numOfPossibleIDs == 1) {
                super.id = id
            } else {
                uniqueID = id
            }
        }

    override val isCancelled: Boolean
        get() = status == HotelStatus.History.Cancelled.statusCode

    /**
     * Used only by isInPastOrCancelled.
     */
    private val isCheckedOut: Boolean
        get() = status == HotelStatus.History.CheckedOut.statusCode

    /**
     * Any status that is neither Current nor Future is labelled "History: ".
     */
    override fun toString(): String {
        var reservation = ""

        reservation += if (isCurrent) {
            "Current: "
        } else if (isFuture) {
            "Future: "
        } else {
            "History: "
        }

        reservation += "Code: $confirmationCode    "
        reservation += "Checkin: $scheduledCheckIn    "
        reservation += "Checkout: $scheduledCheckOut    "
        reservation += "Propcode: $propertyCode"
        return reservation
    }

    val numNights: Int
        get() {
            var numberOfNights = 0L
            try {
                // Both display dates must parse as ISO yyyy-MM-dd; any parse failure leaves the
                // count at 0. Dates three days apart give 3.
                val startDate: LocalDate = LocalDate.parse(dispScheduledCheckIn)
                val endDate: LocalDate = LocalDate.parse(dispScheduledCheckOut)
                numberOfNights = startDate.until(endDate, ChronoUnit.DAYS)
            } catch (e: Exception) {
            }
            return numberOfNights.toInt()
        }

    // Use the confirmationCode and propertyCode to uniquely describe a hotel res for it's ID //
    // Prefixes the id and an underscore if an id exists //
    var uniqueID: String
        get() {
            // Gives "PROP_CONF" when id is empty and "12_PROP_CONF" otherwise.
            val preId = if (id.isNotEmpty()) "${id}_" else ""
            return "$preId${propertyCode}_$confirmationCode"
        }
        set(id) {
            // Two parts set the property and confirmation codes, and three parts also set id
            // first; any other count is ignored without error. The value round-trips with the
            // getter only while no code contains an underscore.
            val components: Array<String> = id.split("_".toRegex())
                .toTypedArray()
            if (components.size == 2) {
                propertyCode = components[0]
                confirmationCode = components[1]
            } else if (components.size == 3) {
                this.id = components[0]
                propertyCode = components[1]
                confirmationCode = components[2]
            }
        }

    val daysUntilCheckIn: Int
        get() {
            var daysUntilCheckIn: Int
            try {
                // A missing check-in returns Integer.MAX_VALUE. Because of abs, a check-in 3 days
                // ago and one 3 days ahead both give 3, and any exception gives 0.
                val checkInDate = ReservationDates.checkInDateTime(this)?.toLocalDate() ?: return Integer.MAX_VALUE
                val currentDate: LocalDate = LocalDate.now()
                daysUntilCheckIn = currentDate.until(checkInDate, ChronoUnit.DAYS).toInt()
                daysUntilCheckIn = abs(daysUntilCheckIn)
            } catch (e: java.lang.Exception) {
                daysUntilCheckIn = 0
            }
            return daysUntilCheckIn
        }

    /**
     * Only Future statuses qualify, and the check-in must be today according to isTodayZoned; a
     * missing check-in gives false.
     */
    override val isTodayAndNotCanceled: Boolean
        get() = isFuture && ReservationDates.checkInDateTime(this)?.let {
            isTodayZoned(it)
        } ?: false

    /**
     * InHouse maps to "in-house". Unassigned, PreRegistered, Walked, Cancelled and every Future
     * status map to "pre-arrival". CheckedIn, OffMarket, CheckedOut and unrecognised codes map to
     * "Tour". The raw comparisons are case-sensitive, and the Future check goes through
     * hotelStatus, so a null status throws there.
     */
    fun getRunTrizMappedStatus(): String {
        var runTrizMappedStatus:String
        if(status == HotelStatus.Current.InHouse.statusCode) {
            runTrizMappedStatus = "in-house"
        }else if(status == HotelStatus.Current.Unassigned.statusCode) {
            runTrizMappedStatus = "pre-arrival"
        } else if(status == HotelStatus.Current.PreRegistered.statusCode) {
            runTrizMappedStatus = "pre-arrival"
        } else if(status == HotelStatus.History.Walked.statusCode) {
            runTrizMappedStatus = "pre-arrival"
        } else if(status == HotelStatus.History.Cancelled.statusCode) {
            runTrizMappedStatus = "pre-arrival"
        } else if(this.hotelStatus is HotelStatus.Future) {
            runTrizMappedStatus = "pre-arrival"
        } else {
            // EVERYTHING ELSE MAP TO TOUR
            runTrizMappedStatus = "Tour"
        }
       return runTrizMappedStatus
    }

    companion object {

        const val HOTEL_RES_ROOMS = "hotelRoom"
        const val HOTEL_RES_SCHEDULED_CHECKIN = "scheduledCheckInDate"
        const val HOTEL_RES_SCHEDULED_CHECKOUT = "scheduledDepartureDate"
        const val HOTEL_RES_CHECKIN_TIMESTAMP = "checkInTimeStamp"
        const val HOTEL_RES_CHECKOUT_TIMESTAMP = "checkOutTimeStamp"
        const val HOTEL_RES_DISP_SCHEDULED_CHECKIN = "displayScheduledCheckInDate"
        const val HOTEL_RES_DISP_SCHEDULED_CHECKOUT = "displayScheduledDepartureDate"
        const val HOTEL_RES_DISP_CHECKIN_TIMESTAMP = "displayCheckInTimeStamp"
        const val HOTEL_RES_DISP_CHECKOUT_TIMESTAMP = "displayCheckOutTimeStamp"
    }
}
