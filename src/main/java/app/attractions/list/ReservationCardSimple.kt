/*
 * Reservation card that holds a non-null state and adds no fields.
 */
package app.attractions.list

import com.velverel.playbytr.reservations.ui.ReservationViewState

class ReservationCardSimple(
    override val state: ReservationViewState,
) : ReservationCardBase()
