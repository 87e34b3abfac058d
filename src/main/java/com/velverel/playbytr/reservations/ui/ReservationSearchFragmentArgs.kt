/*
 * Reads the reservation search screen's navigation arguments out of a Bundle into a typed,
 * immutable value. fromBundle looks up each key on its own, so a missing reservation becomes null
 * and a missing goBack becomes false.
 */
package com.velverel.playbytr.reservations.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velverel.playbytr.reservations.entity.Reservation
import java.io.Serializable

data class ReservationSearchFragmentArgs(
  val reservation: com.velverel.playbytr.reservations.entity.Reservation?,
  val goBack: Boolean
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReservationSearchFragmentArgs {
      // The class loader is set before any read so that a parcelled Reservation can be rebuilt
      // with this app's classes.
      bundle.classLoader = ReservationSearchFragmentArgs::class.java.classLoader

      val __reservation : com.velverel.playbytr.reservations.entity.Reservation?
      if (bundle.containsKey("reservation")) {
        // The stored value is cast only when Reservation is Parcelable or Serializable; otherwise
        // reading fails with UnsupportedOperationException even though the key is present.
        if (Parcelable::class.java.isAssignableFrom(Reservation::class.java) ||
            Serializable::class.java.isAssignableFrom(Reservation::class.java)) {
          __reservation = bundle.get("reservation") as com.velverel.playbytr.reservations.entity.Reservation?
        } else {
          throw UnsupportedOperationException(Reservation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")}
      } else {
        __reservation = null }

      val __goBack : Boolean
      if (bundle.containsKey("goBack")) {
        __goBack = bundle.getBoolean("goBack")
      } else {
        __goBack = false }

      return ReservationSearchFragmentArgs(__reservation, __goBack)
    }
  }

}
