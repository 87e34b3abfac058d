/*
 * Builds the navigation actions that leave the reservation search screen. The companion factory
 * returns either an action that carries only an id, or a private data class that holds a
 * reservation and writes it into a Bundle under the "reservation" key when the arguments are read.
 */
package com.velverel.playbytr.reservations.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velverel.playbytr.reservations.entity.Reservation
import java.io.Serializable
import app.resources2.ViewIds

abstract class ReservationSearchFragmentDirections private constructor() {
  private data class ActionReservationSearchFragmentToReservationFoundFragment(
    val reservation: com.velverel.playbytr.reservations.entity.Reservation?
  ) : NavDirections {
    override val actionId: Int = ViewIds.actionToReservationFound

    /**
     * The getter runs on every access, so each read returns a new Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a Reservation implementing both interfaces is written as
        // a Parcelable; if it implements neither, no entry is written.
        if (Parcelable::class.java.isAssignableFrom(Reservation::class.java)) {
          result.putParcelable("reservation", this.reservation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Reservation::class.java)) {
          result.putSerializable("reservation", this.reservation as Serializable?)
        }
        return result
      }
  }

  companion object ActionFactory {
    /**
     * Only the action id is passed, so no arguments are attached.
     */
    fun actionToReservationSearch(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToReservationSearch)

    fun actionToReservationFound(reservation: com.velverel.playbytr.reservations.entity.Reservation?): NavDirections =
        ActionReservationSearchFragmentToReservationFoundFragment(reservation)
  }
}
