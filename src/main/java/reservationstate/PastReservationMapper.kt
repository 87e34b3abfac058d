/*
 * Turns reservation cards into rows for a past-reservations list, with one branch for each
 * supported reservation type. Hotel and restaurant reservations each become a PastResItemState; a
 * null card or any other type yields null. Hotels show a check-in to check-out date range and the
 * property's city with no party size. Restaurants show a single date-time, put the property's
 * uiFriendlyName in the city slot and show the party size.
 */
package reservationstate

import app.attractions.list.ReservationCardSimple
import app.checkin.step.PastResType
import app.model.reservation.ReservationDates
import app.util3.ReservationButtonHelper
import app.util3.TextFallbacks
import com.velverel.playbytr.compose.states.reservation.PastResItemState
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation

fun toPastResItem(card: ReservationCardSimple?): PastResItemState? {

    card ?: return null

    // The reservation's runtime type picks the branch, and the smart cast gives each branch its
    // type-specific fields.
    return when (val reservation = card.state.reservation) {

        is HotelReservation -> {
            PastResItemState(
                imageUrl = TextFallbacks.INSTANCE.coalesce(
                    reservation.property?.featuredImage,
                    reservation.property?.mainImageUrl,
                    ""
                ),
                dateTimeRange = ReservationButtonHelper.formatDateRange(
                    ReservationDates.checkInDateTime(reservation)?.toLocalDate(),
                    ReservationDates.checkOutDateTime(reservation)?.toLocalDate()
                ),
                venueName = card.state.propertyName,
                city = reservation.property?.address?.city,
                partySize = null,
                confirmationCode = "#${reservation.confirmationCode}",
                pastResType = PastResType.HOTEL,
                hasCanceledState = ReservationButtonHelper.isCancelled(card.state),
            )
        }

        is RestaurantReservation -> {
            // The date is a single date-time, and party size is shown.
            PastResItemState(
                imageUrl = TextFallbacks.INSTANCE.coalesce(
                    reservation.property?.featuredImage ?: "",
                    reservation.property?.mainImageUrl ?: "",
                    ""
                ),
                dateTimeRange = ReservationButtonHelper.formatDateTime(reservation.reservationDateTime),
                venueName = card.state.propertyName,
                city = reservation.property?.uiFriendlyName,
                partySize = reservation.partySize.toString(),
                confirmationCode = "#${reservation.confirmationCode}",
                pastResType = PastResType.RESTAURANT,
                hasCanceledState = ReservationButtonHelper.isCancelled(card.state),
            )
        }

        else -> null
    }
}

/**
 * Keeps the input order and drops cards that map to null, so the result can be shorter than the
 * input.
 */
fun List<ReservationCardSimple>.toPastResItems(): List<PastResItemState> {
    return mapNotNull { toPastResItem(it) }
}
