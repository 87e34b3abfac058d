/*
 * Builds the navigation action from the found-reservation screen to the search screen.
 * toReservationSearch wraps its two arguments in a private NavDirections, so callers only see the
 * interface. Navigation reads actionId and arguments from it. arguments creates a fresh Bundle on
 * each read, using the key "reservation" that ReservationFoundFragmentArgs also reads.
 */
package com.velverel.playbytr.reservations.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velverel.playbytr.reservations.entity.Reservation
import java.io.Serializable
import app.resources2.ViewIds

abstract class ReservationFoundFragmentDirections {
    private data class ActionReservationFoundFragmentToReservationSearchFragment(
        val reservation: Reservation? = null,
        val goBack: Boolean = false
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_reservationFoundFragment_to_reservationSearchFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // Parcelable is tried first, so a type that is both Parcelable and Serializable is
                // stored as Parcelable. If it is neither, the "reservation" key is left out of the
                // bundle.
                if (Parcelable::class.java.isAssignableFrom(Reservation::class.java)) {
                    putParcelable("reservation", this@ActionReservationFoundFragmentToReservationSearchFragment.reservation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Reservation::class.java)) {
                    putSerializable("reservation", this@ActionReservationFoundFragmentToReservationSearchFragment.reservation as Serializable?)
                }
                // goBack is always written, even when it is false, unlike the reservation.
                putBoolean("goBack", this@ActionReservationFoundFragmentToReservationSearchFragment.goBack)
            }
    }

    companion object {
        fun toReservationSearch(reservation: Reservation? = null, goBack: Boolean = false): NavDirections {
            return ActionReservationFoundFragmentToReservationSearchFragment(reservation, goBack)
        }
    }
}
