package reservationstate

import app.attractions.list.ReservationCardSimple
import app.checkin.step.PastResType
import app.model.reservation.ReservationDates
import app.util3.ReservationButtonHelper
import app.util3.TextFallbacks
import com.velverel.playbytr.compose.states.reservation.PastResItemState
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation

/**
 * Returns null for a null card, or when the qualifier is neither a hotel nor a restaurant
 * reservation. toPastResItems drops those nulls.
 */
fun toPastResItem(card: ReservationCardSimple?): PastResItemState? {

    card ?: return null

    return when (val reservation = card.state.stateQualifier) {

        is HotelReservation -> {
            // Hotel images come from the reservation's property. The date is a start–end range,
            // and there is no party size.
            PastResItemState(
                imagePath = TextFallbacks.coalesce(
                    reservation.property?.featuredImage,
                    reservation.property?.mainImageUrl,
                    ""
                ),
                date = ReservationButtonHelper.formatDateRange(
                    ReservationDates.startDate(reservation),
                    ReservationDates.endDate(reservation)
                ),
                status = card.state.status,
                location = reservation.property?.city,
                partySizeText = null,
                confirmationNum = "#${reservation.confirmationCode}",
                type = PastResType.HOTEL,
                isCancelled = ReservationButtonHelper.isCancelled2(card.state),
            )
        }

        is RestaurantReservation -> {
            // Restaurant images come from card.state.state rather than the property. The date is a
            // single date-time, and party size is shown.
            PastResItemState(
                imagePath = TextFallbacks.coalesce(
                    card.state.state?.featuredImage ?: "",
                    card.state.state?.mainImageUrl ?: "",
                    ""
                ),
                date = ReservationButtonHelper.formatDateTime(reservation.reservationDateTime),
                status = card.state.status,
                location = reservation.property?.uiFriendlyName,
                partySizeText = reservation.partySize.toString(),
                confirmationNum = "#${reservation.confirmationCode}",
                type = PastResType.RESTAURANT,
                isCancelled = ReservationButtonHelper.isCancelled2(card.state),
            )
        }

        else -> null
    }
}

/**
 * The output can be shorter than the input, because unmappable cards are skipped.
 */
fun List<ReservationCardSimple>.toPastResItems(): List<PastResItemState> {
    return mapNotNull { toPastResItem(it) }
}
