package app.model.reservation

import app.util3.parseZonedDateTime
import com.velverel.playbytr.reservations.entity.HotelReservation
import java.time.LocalDate

/**
 * The scheduled check-in day as the property's own calendar shows it: the date part of the
 * zoned check-in stamp, kept in the property's offset. Null when the stamp is missing or malformed.
 */
val HotelReservation.dateInProperty: LocalDate?
    get() = parseZonedDateTime(scheduledCheckIn.ifBlank { null })?.toLocalDate()
