/*
 * Models a show reservation that Gson reads from JSON, with nested Serializable holders for guest
 * phones, seating and venue details. Seating nests four levels deep: seats info, then seat lists,
 * then sections, then rows, and each row holds its seats as plain strings. Dates are kept as raw
 * strings, and the matching Obj getters parse them through parseDate and the shared formatter on
 * every read. The status and date checks use the status text and the parsed event date, and each
 * one is worked out again against the current local date whenever it is read.
 */
package com.velverel.playbytr.reservations.entity

import androidx.annotation.Keep
import app.util3.isTodayLocal
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Show reservation, deserialized from JSON with Gson.
 */
@Keep
class ShowReservation : Reservation() {

    /**
     * Wraps the phone list in one more JSON object level, so the guest phones sit under
     * phoneNumberList and then guestPhoneNumbers.
     */
    class GuestPhoneNumberList : Serializable {
        @SerializedName(SHOW_RESERVATION_GUEST_PHONE_NUMBERS)
        var guestPhoneList: List<GuestPhone>? = null
    }

    class GuestPhone : Serializable {
        @SerializedName(SHOW_RESERVATION_PHONE_NUMBER)
        var phoneNumber: String? = null
            private set

        @SerializedName(SHOW_RESERVATION_PHONE_TYPE)
        var phoneType: String? = null
            private set
    }

    /**
     * Shares the JSON key "name" with SeatRow; Gson knows which one is meant only from its
     * position in the nesting.
     */
    class SeatSection : Serializable {
        @SerializedName(SHOW_RESERVATION_NAME)
        var name: String? = null
            private set

        @SerializedName(SHOW_RESERVATION_ROWS)
        var rowList: List<SeatRow>? = null
            private set
    }

    class SeatRow : Serializable {
        @SerializedName(SHOW_RESERVATION_NAME)
        var name: String? = null
            private set

        @SerializedName(SHOW_RESERVATION_SEATS)
        var seats: List<String>? = null
            private set
    }

    class SeatList : Serializable {
        @SerializedName(SHOW_RESERVATION_SECTIONS)
        var sectionList: List<SeatSection>? = null
            private set
    }

    class SeatsInfo : Serializable {
        @SerializedName(SHOW_RESERVATION_SEAT_LIST)
        var seatList: List<SeatList>? = null
            private set
    }

    class VenueInfo : Serializable {
        @SerializedName(SHOW_RESERVATION_CITY)
        var city: String? = null

        @SerializedName(SHOW_RESERVATION_COUNTRY)
        var country: String? = null

        @SerializedName(SHOW_RESERVATION_PHONE)
        var phone: String? = null

        @SerializedName(SHOW_RESERVATION_STATE)
        var state: String? = null

        @SerializedName(SHOW_RESERVATION_VENUE_NAME)
        var name: String? = null

        @SerializedName(SHOW_RESERVATION_VENUE_ADDRESS1)
        var address1: String? = null

        @SerializedName(SHOW_RESERVATION_VENUE_ADDRESS2)
        var address2: String? = null

        @SerializedName(SHOW_RESERVATION_ZIP)
        var zip: String? = null
    }

    @SerializedName(SHOW_RESERVATION_CANCELLED_DATE)
    var cancelledDate: String? = null

    /**
     * Parsed again on every read and never cached; it is null when the string is null, empty or
     * does not match the formatter.
     */
    val cancelledDateObj: LocalDateTime?
        get() { return parseDate(cancelledDate) }

    @SerializedName(SHOW_RESERVATION_CQ_IMAGE)
    var cQImageRef: String? = null

    @SerializedName(SHOW_RESERVATION_DESCRIPTION)
    var description: String? = null

    @SerializedName(SHOW_RESERVATION_EVENT_DATE)
    var eventDate: String? = null

    val eventDateObj: LocalDateTime?
        get() { return parseDate(eventDate) }

    @SerializedName(SHOW_RESERVATION_EVENT_ID)
    var eventID: String? = null

    @SerializedName(SHOW_RESERVATION_LAST_UPDATED_DATE)
    var lastUpdatedDate: String? = null

    val lastUpdatedDateObj: LocalDateTime?
        get() { return parseDate(lastUpdatedDate) }

    /**
     * Joins the three values with underscores, and a null value is written as the text "null": an
     * id of "A", an eventID of "E" and no eventDate give "A_E_null".
     */
    var uniqueID: String
        get() { return id + "_" + eventID + "_" + eventDate }
        set(uniqueID) {
            // The value is accepted only when it holds at least one underscore. Anything else
            // returns early and leaves id and eventID unchanged.
            val split = uniqueID.split("_".toRegex()).toTypedArray()
            if (split.count() < 2) {
                return
            }

            // Only the first two pieces are used, and eventDate is never set from the third piece.
            // An input of "A_" still has two pieces, so it sets eventID to an empty string.
            id = split[0]
            eventID = split[1]
        }

    @SerializedName(SHOW_RESERVATION_PHONE_NUMBER_LIST)
    private var guestPhoneNumberList: GuestPhoneNumberList? = null

    @SerializedName(SHOW_RESERVATION_EMAIL_ADDRESS_LIST)
    override var emails: List<String>? = null

    @SerializedName(SHOW_RESERVATION_SEATS_INFO)
    private var seatsInfo: SeatsInfo? = null

    @SerializedName(SHOW_RESERVATION_GUEST_WINET_ID)
    var winetID: String? = null

    /**
     * Compares with the case ignored, and uses Locale.US so that locale-specific lowercasing rules
     * cannot change the result.
     */
    private val isCreated: Boolean
        get() { return status.lowercase(Locale.US)
            .equals(STATUS_CREATED.lowercase(Locale.US)) }

    @SerializedName(SHOW_RESERVATION_EVENT_NAME)
    var eventName: String? = null

    @SerializedName(SHOW_RESERVATION_VENUE_INFO)
    private var venueInfo: VenueInfo? = null

    /**
     * True only when the helper's same-day check on the parsed event date passes and the status is
     * not cancelled.
     */
    override val isTodayAndNotCanceled: Boolean get() {
        val eventDate = eventDateObj
        return isTodayLocal(eventDate) && !isCancelled
    }

    /**
     * Depends only on the status and not on the date, so a created reservation with a past event
     * is both current and history.
     */
    override val isCurrent: Boolean get() {
        return isCreated
    }

    /**
     * Compares calendar days only, so an event earlier today is not history. A missing or
     * unparseable event date gives false.
     */
    override val isHistory: Boolean get() {
        val todayDate = LocalDate.now()
        val eventDate = eventDateObj
        if(eventDate != null) {
            val eventDateLD = eventDate.toLocalDate()
            if (eventDateLD != null) {
                return eventDateLD.isBefore(todayDate)
            }

            return false
        }

        return false
    }

    override val isCancelled: Boolean get() {
        return status.lowercase(java.util.Locale.US).equals(
            STATUS_CANCELLED.lowercase(java.util.Locale.US))
    }

    /**
     * Any cancelled reservation counts here, whatever its date.
     */
    override val isInPastOrCancelled: Boolean get() {
        return (isCancelled || isHistory)
    }

    /**
     * Uses a strict comparison. With today as day D, an event on D-91 is expired but one on D-90
     * is not. A missing date gives false.
     */
    override val isExpired: Boolean get() {
        val minExpiredDate = LocalDate.now().minusDays(90)
        val eventDate = eventDateObj
        if(eventDate != null) {
            val eventDateLd = eventDate.toLocalDate()
            if(eventDateLd != null) {
                return eventDateLd.isBefore(minExpiredDate)
            }

            return false
        }

        return false
    }

    /**
     * Strictly after today, so an event today counts as neither future nor history.
     */
    override val isFuture: Boolean get() {
        val todayDate = LocalDate.now()
        val eventDate = eventDateObj
        if(eventDate != null) {
            val eventDateLd = eventDate.toLocalDate()
            if(eventDateLd != null) {
                return eventDateLd.isAfter(todayDate)
            }

            return false
        }

        return false
    }

    /**
     * Null or empty input returns null without parsing. A parse failure is a DateTimeException, so
     * it is printed and turned into null instead of being thrown to the getters.
     * LocalDateTime.from needs both the date and the time fields.
     */
    private fun parseDate(strDate: String?) : LocalDateTime? {
        if(strDate.isNullOrEmpty()) {
            return null
        }

        try {
            return LocalDateTime.from(reservationDateTimeFormatter.parse(strDate))
        } catch (e: DateTimeException) {
            e.printStackTrace()

            return null
        }
    }

    companion object {
        /**
         * Date and time are separated by a space. kk is the clock hour from 1 to 24, so an hour of
         * 24 is read as hour 0.
         */
        val reservationDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss")

        /**
         * These are JSON key names used by the SerializedName annotations. Changing one breaks the
         * mapping for that field.
         */
        const val SHOW_RESERVATION_CANCELLED_DATE = "cancelledDateTime"
        const val SHOW_RESERVATION_CQ_IMAGE = "cqImageRef"
        const val SHOW_RESERVATION_DESCRIPTION = "description"
        const val SHOW_RESERVATION_EVENT_DATE = "eventDate"
        const val SHOW_RESERVATION_EVENT_ID = "eventId"
        const val SHOW_RESERVATION_PHONE_TYPE = "phoneType"
        const val SHOW_RESERVATION_PHONE_NUMBER = "phoneNumber"
        const val SHOW_RESERVATION_GUEST_PHONE_NUMBERS = "guestPhoneNumbers"
        const val SHOW_RESERVATION_EMAIL_ADDRESS_LIST = "emailAddressList"
        const val SHOW_RESERVATION_PHONE_NUMBER_LIST = "phoneNumberList"
        const val SHOW_RESERVATION_LAST_UPDATED_DATE = "lastUpdatedDateTime"
        const val SHOW_RESERVATION_NAME = "name"
        const val SHOW_RESERVATION_ROWS = "rows"
        const val SHOW_RESERVATION_SECTIONS = "sections"
        const val SHOW_RESERVATION_SEAT_LIST = "seatList"
        const val SHOW_RESERVATION_SEATS = "seats"
        const val SHOW_RESERVATION_SEATS_INFO = "seatsInfo"
        const val SHOW_RESERVATION_GUEST_WINET_ID = "guestWinetId"
        const val SHOW_RESERVATION_EVENT_NAME = "eventName"
        const val SHOW_RESERVATION_VENUE_INFO = "venueInfo"
        const val SHOW_RESERVATION_PHONE = "phone"
        const val SHOW_RESERVATION_VENUE_NAME = "venueName"
        const val SHOW_RESERVATION_VENUE_ADDRESS1 = "venueAddress1"
        const val SHOW_RESERVATION_VENUE_ADDRESS2 = "venueAddress2"
        const val SHOW_RESERVATION_STATE = "state"
        const val SHOW_RESERVATION_ZIP = "zip"
        const val SHOW_RESERVATION_COUNTRY = "country"
        const val SHOW_RESERVATION_CITY = "city"


        /**
         * The two values are cased differently, but isCreated and isCancelled ignore case, so any
         * casing of these words in the data matches.
         */
        const val STATUS_CREATED = "Created"
        const val STATUS_CANCELLED = "CANCELLED"
    }
}
