/*
 * Decides which action buttons a reservation card shows and fills in their labels and icons.
 * getAllButtons joins getCheckInButtons and getActionButtons, and each builder runs a chain of
 * has/can predicates over a ReservationViewState. Those predicates combine the reservation type,
 * its status or stay dates from ReservationsUtil, and property flags. For digital check-in and
 * checkout they also use a time window: parseDateTime joins the scheduled date string, the
 * property's time-of-day string and its zone ID, then the window is shifted by a whole number of
 * hours from the property settings. Predicates that read the clock call ZonedDateTime.now()
 * themselves, so their results depend on when they run. The bind and setButtonText methods turn a
 * chosen ButtonOption into text through getButtonLabel and into an icon from DrawableIds, while
 * getHistoryReservations and sortByDate order lists with the two comparators.
 */
package app.util3

import android.content.Context
import android.widget.TextView
import app.flags.SessionStore
import app.model.reservation.ReservationDates
import app.resources2.DrawableIds
import app.resources2.ColorResources as PluralResources
import app.resources2.StringResources
import app.roomstatus.TortaRixStatus
import com.velverel.playbytr.dataobjects.PBTRRunTrizSettings
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.responses.ConfigResponse
import com.google.android.material.button.MaterialButton
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import reservations.util.ReservationStatusChecker
import reservations.util.ReservationsUtil
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A Kotlin object, so one instance is shared; it implements KoinComponent so that settings can be
 * obtained with inject().
 */
object ReservationButtonHelper : KoinComponent {

    /**
     * Tag passed to every Logger.logDebug call in this object.
     */
    private const val TAG = "res_utility_button_util_tag"

    /**
     * Every option a reservation card can show. The builders below return these in display order,
     * and each option maps to a label in getButtonLabel; only some of them map to an icon in the
     * bind methods.
     */
    enum class ButtonOption {
        SEE_HOSTS,
        MANAGE,
        CALL_FRONT_DESK,
        LEGACY_UPGRADE,
        LUX_UPGRADE,
        LEGACY_CHECK_IN,
        DIGITAL_CHECK_IN,
        LEGACY_CHECK_OUT,
        DIGITAL_CHECK_OUT,
        FOLIO,
        PRE_LEGACY_CHECK_IN,
        PRE_DIGITAL_CHECK_IN,
        DIGITAL_BLE_KEY_CURRENT,
        DIGITAL_KEY_SETUP_FLOW_UPCOMING,
        DIGITAL_KEY_SETUP_FLOW_CURRENT,
        DIGITAL_NFC_KEY_CURRENT,
        PICK_UP_KEYS,
        ORDER_FOOD,
        MODIFY,
        CANCEL
    }

    /**
     * Injected lazily by Koin on first use, which happens in supportsOrderFood when
     * getActionButtons reaches the order-food check.
     */
    private val settings: PBTRRunTrizSettings by inject()

    /**
     * Maps an option to display text. Most options read a fixed string resource. The two pre
     * check-in options depend on numInStayOrders: null gives an empty string, 0 or less gives the
     * check-in label, and 1 or more gives the pluralised in-stay-orders text with the count filled
     * in, so 3 picks the plural form and shows 3.
     */
    private fun getButtonLabel(buttonOption: ButtonOption, context: Context, numInStayOrders: Int?): String {
        return when (buttonOption) {
            ButtonOption.SEE_HOSTS -> context.getString(StringResources.seeHosts)
            ButtonOption.CALL_FRONT_DESK -> context.getString(StringResources.callFrontDesk)

            ButtonOption.MANAGE -> context.getString(StringResources.manage)

            ButtonOption.MODIFY -> context.getString(StringResources.modify)

            // Both upgrade options share one label; they differ only in which predicate chose
            // them.
            ButtonOption.LEGACY_UPGRADE -> context.getString(StringResources.upgrade)

            ButtonOption.LUX_UPGRADE -> context.getString(StringResources.upgrade)

            ButtonOption.CANCEL -> context.getString(StringResources.cancel)

            ButtonOption.LEGACY_CHECK_IN -> context.getString(StringResources.checkIn)

            ButtonOption.DIGITAL_CHECK_IN -> context.getString(StringResources.checkIn)

            ButtonOption.LEGACY_CHECK_OUT -> context.getString(StringResources.checkOut)

            ButtonOption.DIGITAL_CHECK_OUT -> context.getString(StringResources.checkOut)

            // The count serves as both the plural selector and the format argument, so the chosen
            // quantity form and the number shown always agree.
            ButtonOption.PRE_LEGACY_CHECK_IN -> if (numInStayOrders != null) {
                if (numInStayOrders >= 1) context.resources.getQuantityString(
                    PluralResources.inStayOrders,
                    numInStayOrders,
                    numInStayOrders
                ) else context.getString(StringResources.checkIn)
            } else ""

            // Same rule as the legacy pre check-in branch above.
            ButtonOption.PRE_DIGITAL_CHECK_IN -> if (numInStayOrders != null) {
                if (numInStayOrders >= 1) context.resources.getQuantityString(
                    PluralResources.inStayOrders,
                    numInStayOrders,
                    numInStayOrders
                ) else context.getString(StringResources.checkIn)
            } else ""

            ButtonOption.ORDER_FOOD -> context.getString(StringResources.orderFood)

            ButtonOption.FOLIO -> context.getString(StringResources.folio)

            // All four key options share the digital key label.
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING -> context.getString(StringResources.digitalKey)

            ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT -> context.getString(StringResources.digitalKey)

            ButtonOption.DIGITAL_BLE_KEY_CURRENT -> context.getString(StringResources.digitalKey)

            ButtonOption.DIGITAL_NFC_KEY_CURRENT -> context.getString(StringResources.digitalKey)

            ButtonOption.PICK_UP_KEYS -> context.getString(StringResources.pickUpKeys)

        }

    }

    /**
     * Both ends use the pattern in the default locale, so month abbreviations follow the device
     * language. A null date is interpolated as the text null in the result; only an exception
     * during formatting returns an empty string.
     */
    fun formatDateRange(startDate: LocalDate?, endDate: LocalDate?): String {
        return try {
            // Formats as "MMM dd - MMM dd"
            val startFormatted = startDate?.format(DateTimeFormatter.ofPattern("MMM dd"))
            val endFormatted = endDate?.format(DateTimeFormatter.ofPattern("MMM dd"))
            "$startFormatted - $endFormatted"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same approach as formatDateRange for one value: month abbreviation, two-digit day, a dash,
     * then 12-hour time with the AM/PM marker. A null input gives the text null; an exception
     * gives an empty string.
     */
    fun formatDateTime(dateTime: LocalDateTime?): String {
        return try {
            // Formats as "MMM dd - h:mm a"
            val dateTimeFormatted = dateTime?.format(DateTimeFormatter.ofPattern("MMM dd - h:mm a"))
            "$dateTimeFormatted"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Check-in buttons come first, then action buttons, so the card order is fixed by those two
     * builders; toList returns a new read-only list.
     */
    fun getAllButtons(reservationViewState: ReservationViewState): List<ButtonOption> {
        return mutableListOf<ButtonOption>().apply {
            addAll(getCheckInButtons(reservationViewState))
            addAll(getActionButtons(reservationViewState))
        }.toList()
    }


    /**
     * Returns at most one entry: digital checkout wins when it is available and the legacy check
     * is then skipped; an empty list means neither applies.
     */
    fun getCheckOutButtons(reservationViewState: ReservationViewState): List<ButtonOption> {
        val checkoutButtons = mutableListOf<ButtonOption>()
        if (isDigitalCheckoutAvailable(reservationViewState)) {
            checkoutButtons.add(ButtonOption.DIGITAL_CHECK_OUT)
            return checkoutButtons
        }

        if (isLegacyCheckoutAvailable(reservationViewState)) {
            checkoutButtons.add(ButtonOption.LEGACY_CHECK_OUT)
        }
        return checkoutButtons
    }


    /**
     * Evaluates if one of the digital checkin fields is null, or if
     * parsing results in a nulllability otherwise
     *
     * @return  `ZonedDateTime?` that is null if results fail null check
     */
    fun getDigitalCheckInEnd(
    scheduledCheckInDate: String?,
    checkInTimeStr: String?,
    propertyTimezoneStr: String?,
    digitalCheckInWindowEnd: Long?
    ): ZonedDateTime? {
        // Any exception from parsing or arithmetic is caught and reported as null, the same result
        // as missing input, so callers cannot tell the two apart.
        try {
            // Early exit if digitalCheckInWindowEnd is null or 0L
            if (digitalCheckInWindowEnd == null || digitalCheckInWindowEnd == 0L) return null

            // Parse the digital check-in provided by the parseDateTime method
            val parsedDigitalCheckInTime: ZonedDateTime? = parseDateTime(scheduledCheckInDate, checkInTimeStr, propertyTimezoneStr)

            Logger.logDebug(TAG,"getDigitalCheckInEnd- parsedDigitalCheckInTime:$parsedDigitalCheckInTime")
            Logger.logDebug(TAG,"getDigitalCheckInEnd- windowEnd:$digitalCheckInWindowEnd")

            // Calculate the newCheckInEnd by adding the digitalCheckInWindowEnd hours to parsedDigitalCheckInTime
            val newCheckInEnd = parsedDigitalCheckInTime?.plusHours(digitalCheckInWindowEnd)

            Logger.logDebug(TAG,"getDigitalCheckInEnd- newCheckInEnd:$newCheckInEnd")

            // Example: a check-in time of 3:00 PM with a window end of 2 gives 5:00 PM on the
            // scheduled date in the property zone. plusHours works on the instant time-line, so
            // across a daylight-saving change the wall-clock result shifts by the change.
            return newCheckInEnd

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Evaluates if one of the digital checkin fields is null, or if
     * parsing results in a nullabilty otherwise
     *
     * @return  `ZonedDateTime?` that is null if results fail null check
     */
    fun getDigitalCheckInStart(
        scheduledCheckInDate: String?,
        checkInTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckInWindowStart: Long?
    ): ZonedDateTime? {
        // Mirror of getDigitalCheckInEnd, but the window value is subtracted, so it counts hours
        // before the scheduled check-in time.
        try {
            // Zero is treated like null, so a property whose start is 0 gets no start time, and
            // both isInDigitalCheckInWindow and isBeforeDigitalCheckInWindow then answer false.
            if (digitalCheckInWindowStart == null || digitalCheckInWindowStart == 0L) return null

            // Parse the digital check-in provided by the parseDateTime method
            val parsedDigitalCheckInTime: ZonedDateTime? = parseDateTime(scheduledCheckInDate, checkInTimeStr, propertyTimezoneStr)

            Logger.logDebug(TAG,"digitalCheckInStartDebug- $parsedDigitalCheckInTime")
            Logger.logDebug(TAG,"digitalCheckInStartDebug- windowStart:$digitalCheckInWindowStart")

            // Calculate the newCheckInStart by subtracting the digitalCheckInWindowStart hours to parsedDigitalCheckInTime
            val newCheckInStart = parsedDigitalCheckInTime?.minusHours(digitalCheckInWindowStart)

            Logger.logDebug(TAG,"digitalCheckInStartDebug- newCheckInStart:$newCheckInStart")

            // Example: check-in at 3:00 PM with a start of 48 gives 3:00 PM two days earlier in
            // the property zone.
            return newCheckInStart

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Evaluates if one of the digital checkout fields is null, or if
     * parsing results in a nullabilty otherwise
     *
     * @return  `ZonedDateTime?` that is null if results fail null check
     */
    fun getDigitalCheckoutStart(
        scheduledCheckOutDate: String?,
        checkOutTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckOutWindowStart: Long?
    ): ZonedDateTime? {
        // Same shape as getDigitalCheckInStart, applied to the scheduled checkout date and the
        // property checkout time.
        try {
            if (digitalCheckOutWindowStart == null || digitalCheckOutWindowStart == 0L) return null

            // Parse the digital check-out provided by the parseDateTime method
            val parsedDigitalCheckoutTime: ZonedDateTime? = parseDateTime(scheduledCheckOutDate, checkOutTimeStr, propertyTimezoneStr)

            Logger.logDebug(TAG,"digitalCheckoutStartDebug- $parsedDigitalCheckoutTime")
            Logger.logDebug(TAG,"digitalCheckoutStartDebug- windowStart:$digitalCheckOutWindowStart")

            // Calculate the newCheckoutStart by subtracting the digitalCheckOutWindowStart hours from parsedDigitalCheckoutTime
            val newCheckoutStart = parsedDigitalCheckoutTime?.minusHours(digitalCheckOutWindowStart)

            Logger.logDebug(TAG,"digitalCheckoutStartDebug- newCheckoutStart:$newCheckoutStart")

            // Example: checkout at 11:00 AM with a start of 12 gives 11:00 PM on the evening
            // before.
            return newCheckoutStart

        } catch (e: Exception) {
            return null
        }
    }

   /**
    * Builds the secondary buttons in a fixed order, each guarded by its own predicate. Several can
    * be true at once; for an upcoming restaurant booking both CANCEL and MODIFY appear, with
    * CANCEL first.
    */
   fun getActionButtons(reservationViewState: ReservationViewState): List<ButtonOption> {
       val actionButtons = mutableListOf<ButtonOption>()

       if (hasUpgradeOption(reservationViewState)) {
           // hasUpgradeOption has already built the same list; firstOrNull takes its only possible
           // entry, with lux taking precedence over legacy.
           getUpgradeButtons(reservationViewState).firstOrNull()?.let { actionButtons.add(it) }
       }
       if (isCancellable(reservationViewState)) {
           actionButtons.add(ButtonOption.CANCEL)
       }
       if (hasCheckOutOption(reservationViewState)) {
           // Same pattern for checkout: the single entry is digital checkout when available,
           // otherwise legacy.
           getCheckOutButtons(reservationViewState).firstOrNull()?.let { actionButtons.add(it) }
       }
       // FOLIO depends on canDigitalCheckout, which asks whether the time is before the digital
       // checkout window start; the checkout entry above asks about on or after that same start.
       if (canDigitalCheckout(reservationViewState)) {
           actionButtons.add(ButtonOption.FOLIO)
       }
       if (hasDigitalKeyUpcoming(reservationViewState)) {
           actionButtons.add(ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING)
       }
       if (hasManageOption(reservationViewState)) {
           actionButtons.add(ButtonOption.MANAGE)
       }
       if (hasModifyOption(reservationViewState)) {
           actionButtons.add(ButtonOption.MODIFY)
       }
       if (hasSeeHosts(reservationViewState)) {
           actionButtons.add(ButtonOption.SEE_HOSTS)
       }
       if (hasOrderFood(reservationViewState)) {
           actionButtons.add(ButtonOption.ORDER_FOOD)
       }
       if (hasFrontDeskPhone(reservationViewState)) {
           actionButtons.add(ButtonOption.CALL_FRONT_DESK)
       }
        return actionButtons
    }


    /**
     * Adds up to four entries, one from each group in this order: pre check-in, check-in, room
     * key, pick-up keys. Within each group the first true predicate wins and the rest are not
     * evaluated.
     */
    fun getCheckInButtons(reservationViewState: ReservationViewState): List<ButtonOption> {
        val checkInButtons = mutableListOf<ButtonOption>()

        if (canPreDigitalCheckIn(reservationViewState)) {
            checkInButtons.add(ButtonOption.PRE_DIGITAL_CHECK_IN)
        } else if (canPreLegacyCheckIn(reservationViewState)) {
            checkInButtons.add(ButtonOption.PRE_LEGACY_CHECK_IN)
        }

        // Digital check-in is tried first; legacy check-in is consulted only when the digital
        // window test fails, including when the property's window values are missing or zero.
        if (canStartDigitalCheckIn(reservationViewState)) {
            checkInButtons.add(ButtonOption.DIGITAL_CHECK_IN)
        } else if (canLegacyCheckIn(reservationViewState)) {
            checkInButtons.add(ButtonOption.LEGACY_CHECK_IN)
        }

        // Key order is NFC, then BLE, then the setup flow. The setup flow needs only a key flag
        // and an active stay, so it is the fallback when the token or issue checks of the first
        // two fail.
        if (hasNfcKey(reservationViewState)) {
            checkInButtons.add(ButtonOption.DIGITAL_NFC_KEY_CURRENT)
        } else if (hasBleKey(reservationViewState)) {
            checkInButtons.add(ButtonOption.DIGITAL_BLE_KEY_CURRENT)
        } else if (hasDigitalKeySetup(reservationViewState)) {
            checkInButtons.add(ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT)
        }

        if (hasPickUpKeys(reservationViewState)) {
            checkInButtons.add(ButtonOption.PICK_UP_KEYS)
        }

        return checkInButtons
    }

    /**
     * At most one entry: lux upgrade is checked first, and legacy only when lux fails.
     */
    fun getUpgradeButtons(reservationViewState: ReservationViewState): List<ButtonOption> {
        val upgradeButtons = mutableListOf<ButtonOption>()
        if (hasLuxUpgrades(reservationViewState)) {
            upgradeButtons.add(ButtonOption.LUX_UPGRADE)
        } else if (hasLegacyUpgrades(reservationViewState)) {
            upgradeButtons.add(ButtonOption.LEGACY_UPGRADE)
        }
        return upgradeButtons
    }

    /**
     * Matches both spellings of the status, ignoring case; any other value gives false.
     */
    fun isCancelled(reservationViewState: ReservationViewState): Boolean {
        return reservationViewState.reservation.status.equals(
            "CANCELLED",
            true
        ) || reservationViewState.reservation.status.equals(
            "CANCELED",
            true
        )
    }

    /**
     * Rebuilds the checkout list only to test it; that list can hold only these two options, so
     * this is true exactly when it is non-empty.
     */
    fun hasCheckOutOption(reservationViewState: ReservationViewState): Boolean {
        val checkoutList = getCheckOutButtons(reservationViewState)

        return checkoutList.contains(ButtonOption.DIGITAL_CHECK_OUT) || checkoutList.contains(ButtonOption.LEGACY_CHECK_OUT)
    }

    /**
     * The eight options tested are all that getCheckInButtons can add, so this is true exactly
     * when that list is non-empty. A new option added there must also be added here to count.
     */
    fun hasCheckInOption(reservationViewState: ReservationViewState): Boolean {
        val checkInList = getCheckInButtons(reservationViewState)

        return checkInList.contains(ButtonOption.LEGACY_CHECK_IN) ||
                checkInList.contains(ButtonOption.PRE_LEGACY_CHECK_IN) ||
                checkInList.contains(ButtonOption.DIGITAL_CHECK_IN)||
                checkInList.contains(ButtonOption.PRE_DIGITAL_CHECK_IN) ||
                checkInList.contains(ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT) ||
                checkInList.contains(ButtonOption.DIGITAL_BLE_KEY_CURRENT) ||
                checkInList.contains(ButtonOption.PICK_UP_KEYS) ||
                checkInList.contains(ButtonOption.DIGITAL_NFC_KEY_CURRENT)
    }

    /**
     * True exactly when getUpgradeButtons returns its single possible entry.
     */
    fun hasUpgradeOption(reservationViewState: ReservationViewState): Boolean {
        val upgradeList = getUpgradeButtons(reservationViewState)
        return upgradeList.contains(ButtonOption.LUX_UPGRADE) ||
                upgradeList.contains(ButtonOption.LEGACY_UPGRADE)
    }

    /**
     * A null list gives false. Only entries with isHotelRes set are considered, and one entry that
     * is either an active stay or upcoming by isActiveReservation is enough.
     */
    fun hasActiveReservations(reservationsList: List<ReservationViewState>?): Boolean {
        return reservationsList?.filter { it.isHotelRes }?.any {
            isHotelReservationActive(it) || isActiveReservation(
                it
            )
        } ?: false
    }

    /**
     * Only the window start is tested: once the user time reaches it, this stays true with no
     * upper bound here. A zero or missing start, or an unparsable date, time or zone, makes the
     * start null and the result false.
     */
    fun isInDigitalCheckoutWindow(
        scheduledCheckOutDate: String?,
        checkOutTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckOutWindowStart: Long?,
        usersZonedDateTime: ZonedDateTime,
    ): Boolean {
        return try {
            // Get the digital checkout start time
            val digitalCheckoutStart = getDigitalCheckoutStart(
                scheduledCheckOutDate,
                checkOutTimeStr,
                propertyTimezoneStr,
                digitalCheckOutWindowStart
            )

            Logger.logDebug(TAG, "CheckoutWindowDebug- \ndigitalCheckoutStart:$digitalCheckoutStart , \nuserZonedDateTime:$usersZonedDateTime")

            // Check if the user's time is on or after the digital checkout window start
            digitalCheckoutStart?.let {
                val isAfterDigitalCheckoutStart = LocalDateUtils.isOnOrAfterZonedDateTime(usersZonedDateTime, it)

                Logger.logDebug(TAG, "CheckoutWindowDebug- \nisAfterDigitalCheckoutStart:$isAfterDigitalCheckoutStart")

                isAfterDigitalCheckoutStart
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The user time must be strictly before the start. The same null start that blocks the window
     * test also makes this false, so missing window data hides both pre check-in and in-window
     * check-in.
     */
    fun isBeforeDigitalCheckInWindow(
        scheduledCheckInDate: String?,
        checkInTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckInWindowStart: Long?,
        usersZonedDateTime: ZonedDateTime,
    ): Boolean {
        return try {
            // Get the digital check-in start time
            val digitalCheckInStart = getDigitalCheckInStart(
                scheduledCheckInDate,
                checkInTimeStr,
                propertyTimezoneStr,
                digitalCheckInWindowStart
            )

            Logger.logDebug(TAG, "isBeforeDigitalCheckInWindowStart- \ndigitalCheckInStart:$digitalCheckInStart")
            Logger.logDebug(TAG, "isBeforeDigitalCheckInWindowStart- \nusersZonedDateTime:$usersZonedDateTime")


            // Check if the user's time is before the digital check-in window
            digitalCheckInStart?.let {
                // ZonedDateTime.isBefore compares instants, so the user's zone and the property's
                // zone can differ without skewing the result.
                val isBeforeDigitalCheckInStart = usersZonedDateTime.isBefore(it)

                Logger.logDebug(TAG, "isBeforeDigitalCheckInWindowStart- \nisBeforeDigitalCheckInStart:$isBeforeDigitalCheckInStart")

                isBeforeDigitalCheckInStart
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checkout counterpart of isBeforeDigitalCheckInWindow, used by canDigitalCheckout; it derives
     * the same start as isInDigitalCheckoutWindow and tests the opposite side of it.
     */
    fun isBeforeDigitalCheckoutWindow(
        scheduledCheckOutDate: String?,
        checkOutTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckOutWindowStart: Long?,
        usersZonedDateTime: ZonedDateTime
    ): Boolean {
        return try {
            // Get the digital checkout start time
            val digitalCheckoutStart = getDigitalCheckoutStart(
                scheduledCheckOutDate,
                checkOutTimeStr,
                propertyTimezoneStr,
                digitalCheckOutWindowStart
            )

            Logger.logDebug(TAG, "CheckoutWindowDebug- \ndigitalCheckoutStart:$digitalCheckoutStart , \nuserZonedDateTime:$usersZonedDateTime")


            // Check if the user's time is before the digital checkout window
            digitalCheckoutStart?.let {
                val isBeforeDigitalCheckoutStart = usersZonedDateTime.isBefore(it)

                Logger.logDebug(TAG, "CheckoutWindowDebug- \nisBeforeDigitalCheckoutStart:$isBeforeDigitalCheckoutStart")

                isBeforeDigitalCheckoutStart
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only hotel reservations can be active. Check-in and checkout are reduced to calendar dates
     * before ReservationsUtil.isActiveStay, so their times of day play no part here. Any exception
     * during the lookup counts as not active.
     */
    fun isHotelReservationActive(reservationViewState: ReservationViewState): Boolean {
        return when (val reservation: Reservation = reservationViewState.reservation) {
            is HotelReservation -> {
                try {
                    val scheduledCheckInDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
                    val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate()
                    val reservationStatus = reservation.status

                    ReservationsUtil.isActiveStay(
                        startDate = scheduledCheckInDate,
                        endDate = scheduledCheckOutDate,
                        reservationStatus
                    )
                } catch (e: Exception) {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Needs both bounds: a zero or missing start or end value gives false, even if the other is
     * set. Example: check-in at 3:00 PM with a start of 24 and an end of 2 gives a window from
     * 3:00 PM the day before to 5:00 PM on the day, with both ends judged by the LocalDateUtils
     * on-or checks.
     */
    fun isInDigitalCheckInWindow(
        scheduledCheckInDate: String?,
        checkInTimeStr: String?,
        propertyTimezoneStr: String?,
        digitalCheckInWindowStart: Long?,
        digitalCheckInWindowEnd: Long?,
        usersZonedDateTime: ZonedDateTime,
    ): Boolean {
        return try {
            // Get the digital check-in start and end times
            val digitalCheckInStart = getDigitalCheckInStart(
                scheduledCheckInDate,
                checkInTimeStr,
                propertyTimezoneStr,
                digitalCheckInWindowStart
            )
            val digitalCheckInEnd = getDigitalCheckInEnd(
                scheduledCheckInDate,
                checkInTimeStr,
                propertyTimezoneStr,
                digitalCheckInWindowEnd
            )

            Logger.logDebug(TAG, "CheckInWindowDebug- \ndigitalCheckInStart:$digitalCheckInStart , \ndigitalCheckInEnd:$digitalCheckInEnd , \nuserZonedDateTime:$usersZonedDateTime")


            // Check if the user's time is within the digital check-in window
            if (digitalCheckInStart != null && digitalCheckInEnd != null) {
                val isWithinWindow = LocalDateUtils.isOnOrAfterZonedDateTime(usersZonedDateTime, digitalCheckInStart) &&
                        LocalDateUtils.isOnOrBeforeZonedDateTime(usersZonedDateTime, digitalCheckInEnd)

                Logger.logDebug(TAG, "CheckInWindowDebug- \nisInDigitalCheckInWindow:$isWithinWindow")

                isWithinWindow
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the self check-in settings from the stored config on each call and asks whether
     * propCode is available there; no reservation data is involved.
     */
    fun isSelfCheckinAvailable(propCode: String, velverelSharedPreferences: SessionStore): Boolean {
        return ConfigResponse.getSelfCheckinSettings(velverelSharedPreferences)
            .isPropertyAvailable(propCode)
    }

    /**
     * Asks ReservationsUtil whether a hotel stay or restaurant booking is upcoming; other
     * reservation types and any exception give false.
     */
    fun isActiveReservation(reservationViewState: ReservationViewState): Boolean {
        return when (val reservation: Reservation = reservationViewState.reservation) {
            is HotelReservation -> {
                try {
                    ReservationsUtil.isUpcomingHotelStay(hotelReservation = reservation)
                } catch (e: Exception) {
                    false
                }
            }
            is RestaurantReservation -> {
                try {
                    ReservationsUtil.isUpcomingRestaurant(restaurantReservation = reservation)
                } catch (e: Exception) {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Parses a 12-hour time such as 3:00 PM. The AM/PM text is read in the default locale, and
     * null or unparsable input gives null.
     */
    fun parseTime(timeStr: String?): LocalTime? {
        val formatter = DateTimeFormatter.ofPattern("h:mm a")
        return timeStr?.let {
            try {
                LocalTime.parse(it, formatter)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * For the two pre check-in options, a null count leaves the view's text unchanged instead of
     * setting the empty label getButtonLabel would return; every other option ignores the count.
     */
    fun setButtonText(buttonOption: ButtonOption, buttonTextView: TextView, context: Context, numInStayOrders:Int? = null) {
        when(buttonOption) {
            ButtonOption.PRE_LEGACY_CHECK_IN -> if (numInStayOrders != null) buttonTextView.text =
                getButtonLabel(buttonOption, context, numInStayOrders)

            ButtonOption.PRE_DIGITAL_CHECK_IN -> if (numInStayOrders != null) buttonTextView.text =
                getButtonLabel(buttonOption, context, numInStayOrders)

            else -> buttonTextView.text = getButtonLabel(buttonOption, context, null)
        }
    }

    /**
     * Takes the calendar date of the ISO string in its own offset, without converting to the
     * property zone; parseIsoDateTime already returns null when parsing fails.
     */
    fun parseDate(dateStr: String?): LocalDate? {
        try {
            return parseIsoDateTime(dateStr)?.toLocalDate()
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Combines three separately parsed parts, and any null part gives null. The date comes from
     * the full ISO string but its time and offset are dropped, so the result is the scheduled
     * calendar day at the property's check-in or checkout time in the property's zone.
     * ZonedDateTime.of moves a time that falls in a daylight-saving gap later by the length of the
     * gap.
     */
    fun parseDateTime(
        scheduledCheckInDate: String?,
        checkInTime: String?,
        propertyTimezone: String?
    ): ZonedDateTime? {
        try {
            val parsedDate = parseDate(scheduledCheckInDate)
            val parsedTime = parseTime(checkInTime)
            val parsedZoneId = parseZoneId(propertyTimezone)

            return if (parsedDate != null && parsedTime != null && parsedZoneId != null) {
                ZonedDateTime.of(parsedDate, parsedTime, parsedZoneId)
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Keeps hotel and restaurant entries that are flagged cancelled or history, plus unflagged
     * ones whose checkout date or booking time is in the past but no more than 90 days back.
     * Example: a stay that checked out 10 days ago is kept; one that checked out 120 days ago is
     * dropped unless flagged. Other reservation types are dropped.
     */
    fun getHistoryReservations(reservationViewStateList: List<ReservationViewState>): List<ReservationViewState> {
        val reservationsActiveAndUpcomingAndHistoryList = reservationViewStateList.filter { rvs ->
            when (val reservation = rvs.reservation) {
                is HotelReservation -> {
                    val checkOutDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate()

                    // Today comes from LocalDate.now() in the device zone. A null checkout date
                    // fails the first test, so such a stay is kept only when it is flagged.
                    val isHistoryOrCancelledPast = checkOutDate?.isBefore(LocalDate.now()) == true &&
                            (checkOutDate == null || !checkOutDate.isBefore(LocalDate.now().minusDays(90))) && !reservation.isCancelled && !reservation.isHistory

                    isHistoryOrCancelledPast || reservation.isCancelled || reservation.isHistory
                }
                is RestaurantReservation -> {
                    val reservationDate = reservation.reservationDateTime
                    // Same rule at date-time precision: the booking must be before now and no
                    // earlier than exactly 90 days before now.
                    val isUpcomingOrHappeningLater = reservationDate?.isBefore(LocalDateTime.now()) == true &&
                            (reservationDate == null || !reservationDate.isBefore(LocalDateTime.now().minusDays(90))) && !reservation.isCancelled && !reservation.isHistory

                    isUpcomingOrHappeningLater || reservation.isCancelled || reservation.isHistory
                }
                else -> false
            }
        }

        // ReservationDateTimeComparator puts the latest checkout or booking time first and entries
        // without one last; a mutable list is returned under the List type.
        return reservationsActiveAndUpcomingAndHistoryList
            .sortedWith(ReservationDateTimeComparator())
            .toMutableList()
    }

    /**
     * Accepts any ID that ZoneId.of understands, such as a region ID or a fixed offset; null or
     * unknown IDs give null.
     */
    fun parseZoneId(timezoneStr: String?): ZoneId? {
        return timezoneStr?.let {
            try {
                ZoneId.of(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Sets the icon on the MaterialButton and the label on the separate TextView, then reuses the
     * label as the button's content description for accessibility. Options without a branch, such
     * as the check-in options, the NFC key, the current setup flow and pick-up keys, leave both
     * views unchanged.
     */
    fun bindButtonWithImage(buttonOption: ButtonOption, buttonImageView: MaterialButton, buttonLabel: TextView, context: Context) {
        when (buttonOption) {
            ButtonOption.SEE_HOSTS -> {
                buttonImageView.setIconResource(DrawableIds.seeHostsIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            ButtonOption.CALL_FRONT_DESK -> {
                buttonImageView.setIconResource(DrawableIds.callFrontDeskIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            // Manage, modify and cancel share one icon but keep their own labels.
            ButtonOption.MANAGE, ButtonOption.MODIFY, ButtonOption.CANCEL -> {
                buttonImageView.setIconResource(DrawableIds.manageIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            ButtonOption.LEGACY_UPGRADE, ButtonOption.LUX_UPGRADE -> {
                buttonImageView.setIconResource(DrawableIds.upgradeIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            ButtonOption.LEGACY_CHECK_OUT, ButtonOption.DIGITAL_CHECK_OUT -> {
                buttonImageView.setIconResource(DrawableIds.checkOutIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            ButtonOption.ORDER_FOOD -> {
                buttonImageView.setIconResource(DrawableIds.orderFoodIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            ButtonOption.FOLIO -> {
                buttonImageView.setIconResource(DrawableIds.folioIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }

            // Only these two key options get the key icon here; the other key options fall to the
            // empty branch.
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING, ButtonOption.DIGITAL_BLE_KEY_CURRENT -> {
                buttonImageView.setIconResource(DrawableIds.digitalKeyIcon)
                buttonLabel.text = getButtonLabel(buttonOption, context, null)
                buttonImageView.contentDescription = buttonLabel.text
            }
            else -> {}
        }
    }

    /**
     * The pattern requires milliseconds and a numeric offset written without a colon; other ISO
     * forms, such as an offset with a colon, give null.
     */
    fun parseIsoDateTime(isoDateTimeStr: String?): ZonedDateTime? {
        return isoDateTimeStr?.let {
            try {
                ZonedDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"))
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Like bindButtonWithImage, but writes the label onto the MaterialButton itself. No digital
     * key or check-in option has a branch here, so those options leave the button unchanged.
     */
    fun bindButtonIcon(buttonOption: ButtonOption, materialButton: MaterialButton, context: Context) {
        when (buttonOption) {
            ButtonOption.SEE_HOSTS -> {
                materialButton.setIconResource(DrawableIds.seeHostsIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.CALL_FRONT_DESK -> {
                materialButton.setIconResource(DrawableIds.callFrontDeskIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.MANAGE, ButtonOption.MODIFY, ButtonOption.CANCEL -> {
                materialButton.setIconResource(DrawableIds.manageIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.LEGACY_UPGRADE, ButtonOption.LUX_UPGRADE -> {
                materialButton.setIconResource(DrawableIds.upgradeIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.LEGACY_CHECK_OUT, ButtonOption.DIGITAL_CHECK_OUT -> {
                materialButton.setIconResource(DrawableIds.checkOutIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.ORDER_FOOD -> {
                materialButton.setIconResource(DrawableIds.orderFoodIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }

            ButtonOption.FOLIO -> {
                materialButton.setIconResource(DrawableIds.folioIcon)
                materialButton.text = getButtonLabel(buttonOption, context, null)
                materialButton.contentDescription = materialButton.text
            }
            else -> {}
        }
    }

    /**
     * Asks the injected settings by property code; hasOrderFood calls this only after its hotel
     * and active-stay checks have passed.
     */
    private fun supportsOrderFood(reservationViewState: ReservationViewState): Boolean {
        return settings.propSupportsOrderFood(reservationViewState.reservation.propertyCode)
    }

    /**
     * True only for an active hotel stay whose property phone has at least one digit. Keeping only
     * digits means a value made of spaces or punctuation alone becomes empty and does not count.
     */
    fun hasFrontDeskPhone(reservationViewState: ReservationViewState): Boolean {
        val reservation = reservationViewState.reservation
        if (reservation is HotelReservation && isHotelReservationActive(reservationViewState)) {
            // Keep only the digits of the property phone number
            val phone = reservation.property?.phone?.filter { it.isDigit() }
            if (StringUtils.isNotBlank(phone)) return true
        }
        return false
    }

    /**
     * Ascending by check-in or booking date. Entries with no date sort first, because
     * compareValues places null before any value, and types other than hotel or restaurant count
     * as today.
     */
    fun sortByDate(reservationViewStates: List<ReservationViewState>): List<ReservationViewState> {
        return reservationViewStates.sortedWith(ReservationDateComparator())
    }

    /**
     * Only upcoming restaurant bookings can be cancelled here; hotel reservations always give
     * false.
     */
    fun isCancellable(reservationViewState: ReservationViewState): Boolean {
        val reservation = reservationViewState.reservation
        if (reservation is RestaurantReservation) {
            return ReservationsUtil.isUpcomingRestaurant(reservation)
        }
        return false
    }

    /**
     * Needs all of the following: the property's BLE flag, an active stay by calendar date, a
     * reservation not marked isSearched, and both hasValidCytemexTokens and canIssueDigitalKey on
     * the view state.
     */
    fun hasBleKey(reservationViewState: ReservationViewState): Boolean {
        // Uses the same tests as hasNfcKeyActive, except that it reads the BLE flag instead of the
        // NFC one.
        val reservationRaw = reservationViewState.reservation
        val hasBleKey =
            reservationRaw.property?.digitalBleKeyIsActive == true
        if(reservationRaw is HotelReservation && hasBleKey) {
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservationRaw.status
            )
            return isActiveStay && !reservationRaw.isSearched && reservationViewState.hasValidCytemexTokens && reservationViewState.canIssueDigitalKey
        }
        return false
    }

    /**
     * Validates that a reservation satisfies a number of criteria before
     * evaluating that the current date and time fall within the confines
     * of a digital checkout window. These criteria include:
     *
     * - Valid reservation type (is [HotelReservation])
     * - Reservation is an active stay
     * - Reservation has been checked in
     * - Property has digital checkout enabled
     *
     * If the above criteria are satisfied, then current date and time
     * is checked against the start of the window:
     *
     * `scheduledCheckOutDate.checkOutTime.timeZone - digitalCheckOutWindowStart <= now`
     *
     * @return  `true` if all criteria pass and current time falls within
     * digital checkout window; **`false`** in all other cases.
     */
    fun isDigitalCheckoutAvailable(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        // A missing or non-numeric setting becomes 0, which getDigitalCheckoutStart treats as no
        // window, so digital checkout is then unavailable.
        val digitalCheckOutWindowStart: Long = reservationRaw.property?.digitalCheckoutWindowStart?.toLongOrNull() ?: 0L
        // The clock is read once here and passed down, so every window test in this call uses the
        // same instant.
        val userTime: ZonedDateTime = ZonedDateTime.now()

        if (reservationRaw is HotelReservation) {
            // Get the checkin and checkout dates
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservationRaw.status
            )

            // Check if the current date is within the reservation dates
            if (isActiveStay && reservationRaw.isCheckedIn &&
                reservationRaw.property?.digitalCheckoutIsActive == true
                )
            {
                // This shadows the calendar date above; the window test needs the raw
                // scheduled-checkout string, which parseDateTime parses on its own.
                val scheduledCheckOutDate = reservationRaw.scheduledCheckOut
                val checkOut = reservationRaw.property?.checkOut
                val propertyTimezone = reservationRaw.property?.timezone
                val isInDigitalCheckoutWindow: Boolean =
                    isInDigitalCheckoutWindow(
                        scheduledCheckOutDate,
                        checkOut,
                        propertyTimezone,
                        digitalCheckOutWindowStart,
                        userTime
                    )
                return isInDigitalCheckoutWindow
            }
        }
        return false
    }

    /**
     * Requires either key flag plus an active, non-searched hotel stay, but none of the token or
     * issue checks that hasBleKey and hasNfcKey apply.
     */
    fun hasDigitalKeySetup(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val hasDigitalKeySetup = ((reservationRaw.property?.digitalBleKeyIsActive == true)
                || (reservationRaw.property?.digitalNfcKeyIsActive == true))
        if(reservationRaw is HotelReservation && hasDigitalKeySetup) {
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservationRaw.status
            )
            return isActiveStay && !reservationRaw.isSearched
        }
        return false
    }

    /**
     * Same key flags as hasDigitalKeySetup, but for an upcoming rather than an active stay; it
     * feeds the action list, not the check-in list.
     */
    fun hasDigitalKeyUpcoming(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val hasDigitalKeySetup = ((reservationRaw.property?.digitalBleKeyIsActive == true)
                || (reservationRaw.property?.digitalNfcKeyIsActive == true))
        return reservationRaw is HotelReservation && hasDigitalKeySetup
                && ReservationsUtil.isUpcomingHotelStay(reservationRaw)
                && !reservationRaw.isSearched
    }

    /**
     * Unpacks the view state so that hasNfcKeyActive can also be called with a bare reservation
     * and two flags.
     */
    fun hasNfcKey(reservationViewState: ReservationViewState): Boolean {
        return hasNfcKeyActive(reservationViewState.reservation, reservationViewState.hasValidCytemexTokens, reservationViewState.canIssueDigitalKey)
    }

    /**
     * Needs the NFC flag, an active non-searched hotel stay, valid tokens and permission to issue
     * a key; every one of these must hold.
     */
    fun hasNfcKeyActive(
        reservation: Reservation,
        hasValidCytemexTokens: Boolean,
        canIssueDigitalKey: Boolean,
    ): Boolean {
        val hasNfcKey = reservation.property?.digitalNfcKeyIsActive == true
        if (reservation is HotelReservation && hasNfcKey) {
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservation.status
            )
            return isActiveStay && !reservation.isSearched && hasValidCytemexTokens && canIssueDigitalKey
        }
        return false
    }

    /**
     * Evaluate the criteria needed to allow a legacy checkout. The
     * [LocalDateUtils.isTodayZoned] check is applied to the scheduled
     * checkout date and time.
     *
     * @return  `true` if all criteria pass, otherwise `false`
     */
    fun isLegacyCheckoutAvailable(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        if (reservationRaw is HotelReservation) {
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservationRaw.status
            )
            // All four conditions must hold, so even on checkout day a guest not marked checked in
            // gets no legacy checkout.
            return isActiveStay &&
                    reservationViewState.propHasLegacyCheckIn &&
                    reservationRaw.isCheckedIn &&
                    LocalDateUtils.isTodayZoned(ReservationDates.checkOutDateTime(reservationRaw))
        }
        return false
    }

    /**
     * An upcoming hotel stay with a non-blank upgrade link; the link is not checked beyond being
     * non-blank.
     */
    fun hasLegacyUpgrades(reservationViewState: ReservationViewState): Boolean {
        val reservation = reservationViewState.reservation
        if (reservation is HotelReservation) {
            Logger.logDebug(TAG, "hasLegacyUpgrades:${StringUtils.isNotBlank(reservationViewState.nor1UpgradeLink)}")
            return ReservationsUtil.isUpcomingHotelStay(reservation) &&
                    StringUtils.isNotBlank(reservationViewState.nor1UpgradeLink)
        }
        return false
    }

    /**
     * Requires an upcoming hotel stay with digital check-in active, no rooms assigned yet and the
     * current time inside the digital check-in window. Missing or non-numeric window values become
     * 0 and make the window test false.
     */
    fun hasLuxUpgrades(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val digitalCheckInWindowStart: Long = reservationRaw.property?.digitalCheckInWindowStart?.toLongOrNull() ?: 0L
        val digitalCheckInWindowEnd: Long = reservationRaw.property?.digitalCheckInWindowEnd?.toLongOrNull() ?: 0L
        val userTime: ZonedDateTime = ZonedDateTime.now()

        var hasLuxUpgrades = false
        if (reservationRaw is HotelReservation) {
            hasLuxUpgrades =
                ReservationsUtil.isUpcomingHotelStay(reservationRaw) &&
                        reservationRaw.property?.digitalCheckInIsActive == true &&
                        reservationRaw.hotelRooms.isNullOrEmpty()
                && isInDigitalCheckInWindow(
                    reservationRaw.scheduledCheckIn,
                    reservationRaw.property?.checkIn,
                    reservationRaw.property?.timezone,
                    digitalCheckInWindowStart,
                    digitalCheckInWindowEnd,
                    userTime
                )
            Logger.logDebug(TAG, "hasLuxUpgrades: $hasLuxUpgrades")
        }
        return hasLuxUpgrades
    }

    /**
     * This currently returns true if viewState reservation is an
     * upcoming [HotelReservation]; else false.
     */
    fun hasManageOption(reservationViewState: ReservationViewState): Boolean {
        val reservation = reservationViewState.reservation
        if (reservation is HotelReservation) {
            return ReservationsUtil.isUpcomingHotelStay(reservation)
        }
        return false
    }

    /**
     * Same condition as isCancellable, so MODIFY and CANCEL always appear together.
     */
    fun hasModifyOption(reservationViewState: ReservationViewState): Boolean {
        val reservation = reservationViewState.reservation
        if (reservation is RestaurantReservation) {
            return ReservationsUtil.isUpcomingRestaurant(reservation)
        }
        return false
    }

    /**
     * The checks run left to right and stop at the first false, so the settings are consulted only
     * for active hotel stays.
     */
    fun hasOrderFood(reservationsViewState: ReservationViewState): Boolean {
        return reservationsViewState.reservation is HotelReservation &&
                isHotelReservationActive(reservationsViewState) &&
                supportsOrderFood(reservationsViewState)
    }

    /**
     * Needs a hotel reservation, eligibility from DigitalCheckInChecker, and a room status equal
     * to ROOM_READY.
     */
    fun hasPickUpKeys(reservationViewState: ReservationViewState): Boolean {
        return reservationViewState.reservation is HotelReservation &&
                DigitalCheckInChecker.isDigitalCheckInEligible(
                    reservationViewState
                ) &&
                reservationViewState.tortaRixStatus == TortaRixStatus.ROOM_READY
    }

    /**
     * The window start value is treated as a number of hours.
     *
     * @return  `true` if all criteria checks pass and it is determined
     * that the current date and time falls before the start of the
     * digital check-in window, otherwise `false`
     */
    fun canPreDigitalCheckIn(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val digitalCheckInWindowStart: Long = reservationRaw.property?.digitalCheckInWindowStart?.toLongOrNull() ?: 0L
        val userTime: ZonedDateTime = ZonedDateTime.now()

        var canPreDigitalCheckIn = false
        if (reservationRaw is HotelReservation) {
            // Upcoming is judged by ReservationStatusChecker on the status, not by the stay dates.
            // A missing or zero window start makes isBeforeDigitalCheckInWindow false, and
            // getCheckInButtons then falls back to canPreLegacyCheckIn.
            canPreDigitalCheckIn =
                ReservationStatusChecker.isUpcoming(reservationRaw.status) &&
                        reservationViewState.propHasDigitalCheckIn &&
                        reservationRaw.property?.digitalCheckInIsActive == true &&
                        isBeforeDigitalCheckInWindow(
                            reservationRaw.scheduledCheckIn,
                            reservationRaw.property?.checkIn,
                            reservationRaw.property?.timezone,
                            digitalCheckInWindowStart,
                            userTime
                        )
            Logger.logDebug(TAG, "canPreDigitalCheckInDebug- \nCanPreDigitalCheckIn:$canPreDigitalCheckIn")
        }
        return canPreDigitalCheckIn
    }

    /**
     * An upcoming hotel stay at a property with legacy check-in, whose scheduled check-in
     * date-time is still in the future.
     */
    fun canPreLegacyCheckIn(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        return reservationRaw is HotelReservation &&
                ReservationsUtil.isUpcomingHotelStay(reservationRaw) &&
                reservationViewState.propHasLegacyCheckIn &&
                LocalDateUtils.isFutureDateTime(ReservationDates.checkInDateTime(reservationRaw))
    }

    /**
     * The window start value is treated as a number of hours.
     *
     * @return  `true` if all criteria checks pass and it is determined
     * that the current date and time falls before the start of the
     * digital checkout window, otherwise `false`
     */
    fun canDigitalCheckout(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val digitalCheckOutWindowStart: Long = reservationRaw.property?.digitalCheckoutWindowStart?.toLongOrNull() ?: 0L
        val userTime: ZonedDateTime = ZonedDateTime.now()

        var canDigitalCheckout = false
        // The folio setting gates everything: without it, no date or window work is done and the
        // result is false.
        if (reservationRaw is HotelReservation && reservationViewState.isInStayFolioEnabled) {
            // Get the checkin and checkout dates
            val scheduledCheckInDate = ReservationDates.checkInDateTime(reservationRaw)?.toLocalDate()
            val scheduledCheckOutDate = ReservationDates.checkOutDateTime(reservationRaw)?.toLocalDate()
            val isActiveStay = ReservationsUtil.isActiveStay(
                startDate = scheduledCheckInDate,
                endDate = scheduledCheckOutDate,
                status = reservationRaw.status
            )

            // The checks mirror isDigitalCheckoutAvailable, except that the time must be strictly
            // before the window start, where that method asks for on or after it.
            canDigitalCheckout =
                isActiveStay && reservationRaw.isCheckedIn &&
                reservationRaw.property?.digitalCheckoutIsActive == true &&
                isBeforeDigitalCheckoutWindow(
                    reservationRaw.scheduledCheckOut,
                    reservationRaw.property?.checkOut,
                    reservationRaw.property?.timezone,
                    digitalCheckOutWindowStart,
                    userTime
                )
        }
        return canDigitalCheckout
    }

    /**
     * Needs only a hotel reservation and the hasHost flag on the view state.
     */
    fun hasSeeHosts(reservationViewState: ReservationViewState): Boolean {
        return reservationViewState.reservation is HotelReservation && reservationViewState.hasHost
    }

    /**
     * The window start/end values are treated as a number of hours.
     *
     * @return  `true` if all criteria checks pass and it is determined
     * that the current date and time falls within the window start and
     * end checkin date and time, otherwise `false`
     */
    fun canStartDigitalCheckIn(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        val digitalCheckInWindowStart: Long = reservationRaw.property?.digitalCheckInWindowStart?.toLongOrNull() ?: 0L
        val digitalCheckInWindowEnd: Long = reservationRaw.property?.digitalCheckInWindowEnd?.toLongOrNull() ?: 0L
        val userTime: ZonedDateTime = ZonedDateTime.now()

        // Check if reservationRaw is of a valid reservation type
        var canStartDigitalCheckIn = false
        // Requires upcoming by status, digital check-in supported and active, not yet checked in,
        // and inside both window bounds; the not-checked-in test removes the button once check-in
        // is done.
        if (reservationRaw is HotelReservation) {
            // Check if reservationRaw is eligible for remote check-in
            canStartDigitalCheckIn =
                ReservationStatusChecker.isUpcoming(reservationRaw.status) &&
                        reservationViewState.propHasDigitalCheckIn &&
                        !reservationRaw.isCheckedIn &&
                        reservationRaw.property?.digitalCheckInIsActive == true &&
                        isInDigitalCheckInWindow(
                            reservationRaw.scheduledCheckIn,
                            reservationRaw.property?.checkIn,
                            reservationRaw.property?.timezone,
                            digitalCheckInWindowStart,
                            digitalCheckInWindowEnd,
                            userTime
                        )
            Logger.logDebug(TAG, "canStartDigitalCheckIn- \nCanStartDigitalCheckIn:$canStartDigitalCheckIn")
        }
        return canStartDigitalCheckIn
    }

    /**
     * Legacy check-in applies on the scheduled check-in day, for an upcoming hotel stay not yet
     * checked in, at a property with legacy check-in.
     */
    fun canLegacyCheckIn(reservationViewState: ReservationViewState): Boolean {
        val reservationRaw = reservationViewState.reservation
        var canLegacyCheckIn = false
        if (reservationRaw is HotelReservation) {
            // These logs make the same calls as the condition below, so each of those calls runs
            // twice.
            Logger.logDebug(TAG, "isUpcomingHotelReservation:${ReservationsUtil.isUpcomingHotelStay(reservationRaw)}")
            Logger.logDebug(TAG, "reservationViewState.propHasCheckIn:${reservationViewState.propHasLegacyCheckIn}")
            Logger.logDebug(TAG, "reservationViewState.reservation.scheduledCheckInDate.isToday():${LocalDateUtils.isTodayZoned(ReservationDates.checkInDateTime(reservationRaw))}")
            canLegacyCheckIn = ReservationsUtil.isUpcomingHotelStay(reservationRaw) &&
                    reservationViewState.propHasLegacyCheckIn &&
                    !reservationRaw.isCheckedIn &&
                    LocalDateUtils.isTodayZoned(ReservationDates.checkInDateTime(reservationRaw))
        }
        return canLegacyCheckIn
    }
}
