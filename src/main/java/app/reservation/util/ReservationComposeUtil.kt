/*
 * Builds the display text, icons, click routing and summary state used by reservation cards in
 * Compose. Functions marked @Composable read Android resources, so they run only inside a
 * composition, while the rest are plain lookups that can be called anywhere. A screen resolves a
 * view state by index, passes each ButtonOption to the icon, label and dispatch functions, and
 * folds a view state into an UpcomingResInfoState through the hotel and restaurant getters. The
 * object holds no state, and most lookups that can fail return an empty string or null instead of
 * throwing.
 */
package app.reservation.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import app.model.reservation.ReservationDates
import app.resources2.ColorIds
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.util3.Logger
import app.util3.ReservationButtonHelper
import app.util3.ReservationButtonHelper.ButtonOption
import app.reservations.actions.ReservationActionListener

import com.velverel.playbytr.compose.states.reservation.UpcomingResInfoState
import com.velverel.playbytr.explore.ui.list.ResCardItem
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState

object ReservationComposeUtil {

    @Composable
    fun getHeaderText(index: Int?, reservationViewStates: List<ReservationViewState>): String {
        // A null or out-of-range index gives null here, which selects the else branch below.
        val reservationViewState = getReservationViewState(index, reservationViewStates)
        // Only a resolved view state that the helper reports as an active hotel stay gets the
        // first header. Kotlin's uppercase() ignores the device locale, so the header casing is
        // the same on every device.
        val headerText = if (reservationViewState != null && ReservationButtonHelper.isHotelReservationActive(reservationViewState)) {
            stringResource(id = StringResources.u0).uppercase()
        } else {
            stringResource(id = StringResources.y5).uppercase()
        }
        return headerText
    }


    /**
     * Turns a nullable index into a view state, or null when there is nothing to show. With a list
     * of two entries, index 5 throws IndexOutOfBoundsException, which is caught and logged, and
     * the caller gets null. A negative index takes the same path.
     */
    fun getReservationViewState(index: Int?, reservationViewStates: List<ReservationViewState>): ReservationViewState? {
        var reservationViewState: ReservationViewState? = null
        try {
            if (index != null) {
                reservationViewState = reservationViewStates[index]
            }
        } catch (e: Exception) {
            Logger.logDebug("ReservationComposeUtil", "Exception: $e")
        }


        return reservationViewState
    }

    fun getConfirmationCode(hotelReservation: HotelReservation): String {
        return hotelReservation.confirmationCode
    }


    @Composable
    fun getHotelEnjoyMessage(hotelReservation: HotelReservation): String {
        // The plural resource picks its form from numNights and also receives it as the format
        // argument. For example, 3 nights selects the form for 3 and inserts "3".
        val numNights = hotelReservation.numNights
        // Zero or negative night counts give an empty message rather than a plural form for zero.
        val message = if (numNights >= 1) {
            pluralStringResource(
                id = ColorResources.c,
                count = numNights,
                numNights
            )
        } else {
            ""
        }
        return message
    }

    fun getHotelFeaturedImage(hotelReservation: HotelReservation): String {
        return hotelReservation.property?.featuredImage ?: ""
    }

    fun getHotelDates(hotelReservation: HotelReservation): String {
        return try {
            // Both dates are reduced to LocalDate, and either one may be null when it goes to the
            // formatter. Any exception from the date lookup or formatting becomes an empty string.
            ReservationButtonHelper.formatDateRange(ReservationDates.checkInDateTime(hotelReservation)?.toLocalDate(), ReservationDates.checkOutDateTime(hotelReservation)?.toLocalDate())
        } catch (_: Exception) {
            ""
        }
    }

    fun getHotelRoomNumbers(hotelReservation: HotelReservation): String {
        return try {
            // Rooms "101" and "102" become "101, 102". An empty room list also gives "", the same
            // as a null list.
            hotelReservation.hotelRooms?.joinToString(", ") { it.number } ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    @Composable
    fun getResActionButtonIcon(option: ButtonOption): Painter {

        // This when is returned and has no else branch, so every ButtonOption entry needs a branch
        // here. MANAGE, MODIFY, both pre-check-in options and CANCEL share one drawable.
        return when (option) {
            ButtonOption.SEE_HOSTS -> {
                painterResource(DrawableIds.seeHostsIcon)
            }

            ButtonOption.MANAGE,
            ButtonOption.MODIFY -> {
                painterResource(DrawableIds.G)
            }

            ButtonOption.CALL_FRONT_DESK -> {
                painterResource(DrawableIds.H)
            }

            ButtonOption.LEGACY_UPGRADE,
            ButtonOption.LUX_UPGRADE -> {
                painterResource(DrawableIds.o)
            }

            ButtonOption.LEGACY_CHECK_IN,
            ButtonOption.DIGITAL_CHECK_IN,
            ButtonOption.LEGACY_CHECK_OUT,
            ButtonOption.DIGITAL_CHECK_OUT -> {
                painterResource(DrawableIds.p)
            }

            ButtonOption.PRE_LEGACY_CHECK_IN,
            ButtonOption.PRE_DIGITAL_CHECK_IN -> {
                painterResource(DrawableIds.G)
            }

            ButtonOption.ORDER_FOOD -> {
                painterResource(DrawableIds.d)
            }

            ButtonOption.CANCEL -> {
                painterResource(DrawableIds.G)
            }

            ButtonOption.FOLIO -> {
                painterResource(DrawableIds.T)
            }

            ButtonOption.DIGITAL_BLE_KEY_CURRENT, ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING, ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT,
            ButtonOption.DIGITAL_NFC_KEY_CURRENT, ButtonOption.PICK_UP_KEYS -> {
                painterResource(DrawableIds.v)
            }

        }
    }

    @Composable
    fun getResActionButtonLabel(option: ButtonOption, count: Int? = null): String {

        // Starts empty, so any path that does not assign a label returns "".
        var label = ""

        when (option) {
            ButtonOption.SEE_HOSTS -> {
                label = stringResource(id = StringResources.k4)
            }

            ButtonOption.MANAGE -> {
                label = stringResource(id = StringResources.l4)
            }

            ButtonOption.MODIFY -> {
                label = stringResource(id = StringResources.m4)
            }

            ButtonOption.CALL_FRONT_DESK -> {
                label = stringResource(id = StringResources.e4)
            }

            ButtonOption.LEGACY_UPGRADE,
            ButtonOption.LUX_UPGRADE -> {
                label = stringResource(id = StringResources.p4)
            }

            ButtonOption.LEGACY_CHECK_IN, ButtonOption.DIGITAL_CHECK_IN -> {
                label = stringResource(id = StringResources.o4)
            }

            ButtonOption.LEGACY_CHECK_OUT, ButtonOption.DIGITAL_CHECK_OUT -> {
                label = stringResource(id = StringResources.g4)
            }

            ButtonOption.PRE_LEGACY_CHECK_IN,
            ButtonOption.PRE_DIGITAL_CHECK_IN -> {
                // With a null count, the label for the two pre-check-in options stays empty. A
                // count of 1 or more selects a plural form with the count inserted. For example, 2
                // gives the form for 2. A count of 0 or below falls back to the same string as the
                // regular check-in buttons.
                if (count != null) {
                    label = if (count >= 1) {
                        pluralStringResource(
                            id = ColorResources.b,
                            count = count,
                            count
                        )
                    } else {
                        stringResource(id = StringResources.o4)
                    }
                }
            }

            ButtonOption.ORDER_FOOD -> {
                label = stringResource(id = StringResources.n4)
            }

            ButtonOption.CANCEL -> {
                label = stringResource(id = StringResources.f4)
            }

            ButtonOption.FOLIO -> {
                label = stringResource(id = StringResources.j4)
            }

            ButtonOption.DIGITAL_BLE_KEY_CURRENT,
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING,
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT,
            ButtonOption.DIGITAL_NFC_KEY_CURRENT -> {
                label = stringResource(id = StringResources.h4)
            }

            ButtonOption.PICK_UP_KEYS -> {
                label = stringResource(id = StringResources.P3)
            }

        }

        return label
    }


    @Composable
    fun getRestaurantEnjoyMessage(): String {
        return stringResource(id = StringResources.i4)
    }

    @Composable
    fun getRestaurantGuestText(restaurantReservation: RestaurantReservation): String {
        // Party size is both the plural quantity and the format argument. Unlike the hotel
        // message, there is no guard, so a party size of 0 still goes through the plural lookup.
        return pluralStringResource(
            id = ColorResources.d,
            restaurantReservation.partySize,
            restaurantReservation.partySize
        )
    }

    fun getViewStateFeaturedImage(reservationViewState: ReservationViewState): String {
        // Reads the image from the view state's restaurantAttraction, not from the reservation, so
        // it gives "" when that attraction is absent.
        return reservationViewState.restaurantAttraction?.featuredImage ?: ""
    }

    fun getRestaurantPropertyName(restaurantReservation: RestaurantReservation): String {
        return restaurantReservation.property?.uiFriendlyName ?: ""
    }

    fun getRestaurantDateTime(restaurantReservation: RestaurantReservation): String {
        return try {
            // A formatting exception gives "" instead of reaching the composable caller.
            ReservationButtonHelper.formatDateTime(restaurantReservation.reservationDateTime)
        } catch (_: Exception) {
            ""
        }

    }

    /**
     * Picks one of three ids from the first card only. A single-section or child-list first card
     * gives one id. An empty list makes firstOrNull return null, which gives the else id. Any
     * exception gives the third id.
     */
    fun getResCardType(resCardItems: List<ResCardItem>): Int {
        return try {
            when (resCardItems.firstOrNull()) {
                is ResCardItem.ResSingleSectionCard,
                is ResCardItem.ResChildListSectionCard -> ColorIds.e

                else -> ColorIds.N
            }
        } catch (_: Exception) {
            ColorIds.Q
        }
    }

    /**
     * Returns true for exactly five options. Check-out, pre-check-in, the upcoming key-setup flow
     * and the NFC key option all return false.
     */
    fun isCheckInOrKeyOption(reservationViewStateOptions: ButtonOption): Boolean {
        return reservationViewStateOptions == ButtonOption.DIGITAL_CHECK_IN ||
                reservationViewStateOptions == ButtonOption.LEGACY_CHECK_IN ||
                reservationViewStateOptions == ButtonOption.DIGITAL_BLE_KEY_CURRENT ||
                reservationViewStateOptions == ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT ||
                reservationViewStateOptions == ButtonOption.PICK_UP_KEYS

    }

    /**
     * Sends each option to its own listener callback, together with the view state. When the
     * listener is null, nothing is called. The upcoming and current key-setup flows share one
     * callback.
     */
    fun dispatchOptionAction(
        reservationViewStateOptions: ButtonOption,
        reservationViewState: ReservationViewState,
        listener: ReservationActionListener?
    ) {
        when (reservationViewStateOptions) {
            ButtonOption.SEE_HOSTS -> {
                listener?.onSeeHosts(reservationViewState)
            }

            ButtonOption.MANAGE -> {
                listener?.onManage(reservationViewState)
            }

            ButtonOption.MODIFY -> {
                listener?.onModify(reservationViewState)
            }

            ButtonOption.CALL_FRONT_DESK -> {
                listener?.onCallFrontDesk(reservationViewState)
            }

            ButtonOption.LEGACY_UPGRADE -> {
                listener?.onLegacyUpgrade(reservationViewState)
            }

            ButtonOption.LUX_UPGRADE -> {
                listener?.onLuxUpgrade(reservationViewState)
            }

            ButtonOption.LEGACY_CHECK_IN -> {
                listener?.onLegacyCheckIn(reservationViewState)
            }

            ButtonOption.DIGITAL_CHECK_IN -> {
                listener?.onDigitalCheckIn(reservationViewState)
            }

            ButtonOption.LEGACY_CHECK_OUT -> {
                listener?.onLegacyCheckOut(reservationViewState)
            }

            ButtonOption.DIGITAL_CHECK_OUT -> {
                listener?.onDigitalCheckOut(reservationViewState)
            }

            ButtonOption.PRE_LEGACY_CHECK_IN -> {
                listener?.onPreLegacyCheckIn(reservationViewState)
            }

            ButtonOption.PRE_DIGITAL_CHECK_IN -> {
                listener?.onPreDigitalCheckIn(reservationViewState)
            }

            ButtonOption.ORDER_FOOD -> {
                listener?.onOrderFood(reservationViewState)
            }

            ButtonOption.CANCEL -> {
                listener?.onCancel(reservationViewState)
            }

            ButtonOption.FOLIO -> {
                listener?.onFolio(reservationViewState)
            }

            ButtonOption.DIGITAL_BLE_KEY_CURRENT -> {
                listener?.onDigitalBleKey(reservationViewState)
            }

            ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING,
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT -> {
                listener?.onDigitalKeySetup(reservationViewState)
            }

            ButtonOption.DIGITAL_NFC_KEY_CURRENT -> {
            }

            ButtonOption.PICK_UP_KEYS -> {
                listener?.onPickUpKeys(reservationViewState)
            }
        }
    }

    @Composable
    fun ReservationViewState.toUpcomingResInfoState(): UpcomingResInfoState {
        val propName = this.propertyName

        // Types other than hotel and restaurant get "".
        val resDates = when (reservation) {
            is HotelReservation -> getHotelDates(reservation)
            is RestaurantReservation -> getRestaurantDateTime(reservation)
            else -> ""
        }

        // Hotels take the image from their property, while restaurants take it from the view
        // state's attraction. Any other type gets "".
        val featuredImage = if (reservation is HotelReservation) {
            getHotelFeaturedImage(reservation)
        } else if (reservation is RestaurantReservation) {
            getViewStateFeaturedImage(this)
        } else ""

        // The restaurant message is a fixed string. The hotel message depends on the night count
        // and is "" for stays under one night.
        val enjoyMessage = when (reservation) {
            is HotelReservation -> getHotelEnjoyMessage(reservation)
            is RestaurantReservation -> getRestaurantEnjoyMessage()
            else -> ""
        }

        // Hotel-only fields stay empty for other reservation types
        val roomInfo = if (reservation is HotelReservation) getHotelRoomNumbers(reservation) else ""
        // The confirmation code is shown for every hotel, even when it is empty, because
        // confInfoIsVisible follows isHotel alone.
        val confirmationCode = if (reservation is HotelReservation) getConfirmationCode(reservation) else ""

        // Restaurant-only fields stay empty for other reservation types
        val guestText = if (reservation is RestaurantReservation) getRestaurantGuestText(reservation) else ""
        val restaurantPropName = if (reservation is RestaurantReservation) getRestaurantPropertyName(reservation) else ""


        // These flags follow the same type checks as the fields they control, so a hidden field
        // always holds "".
        val isHotel = reservation is HotelReservation
        // The room row is shown only for a hotel whose joined room numbers pass
        // a blank check. Every other type is always hidden.
        val roomInfoVisible = if (reservation is HotelReservation) !roomInfo.isNullOrBlank() else false
        val isRestaurant = reservation is RestaurantReservation
        // Restaurant property-name visibility depends only on the type, so a restaurant with no
        // property still shows the row with "".
        val linkVisible = reservation is RestaurantReservation


        // Named arguments map the restaurant's property name to propName and the view state's
        // propertyName to resLocationName. For a restaurant, both can appear at once.
        return UpcomingResInfoState(
            resLocationName = propName,
            resDates = resDates,
            enjoyMessage = enjoyMessage,
            roomInfo = roomInfo,
            confInfo = confirmationCode,
            confResGuest = guestText,
            propName = restaurantPropName,
            resImage = featuredImage,
            confInfoIsVisible = isHotel,
            roomInfoIsVisible = roomInfoVisible,
            confResGuestIsVisible = isRestaurant,
            propNameIsVisible = linkVisible
        )
    }

}
