/*
 * Rebuilds the fragment's single optional reservation argument from a navigation Bundle. The key
 * "reservation" is read only when present, so a missing key gives null rather than an error.
 */
package com.velverel.playbytr.reservations.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velverel.playbytr.reservations.entity.Reservation
import java.io.Serializable

data class ReservationFoundFragmentArgs(
    val reservation: Reservation? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReservationFoundFragmentArgs {
            // The bundle's class loader is set to this class's loader so a Reservation stored as
            // Parcelable or Serializable can be unmarshalled.
            bundle.classLoader = ReservationFoundFragmentArgs::class.java.classLoader
            val reservation: Reservation?
            if (bundle.containsKey("reservation")) {
                // This type check runs only when the key exists, and it throws if Reservation is
                // neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(Reservation::class.java)
                    || Serializable::class.java.isAssignableFrom(Reservation::class.java)
                ) {
                    reservation = bundle["reservation"] as Reservation?
                } else {
                    throw UnsupportedOperationException(Reservation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                reservation = null
            }
            return ReservationFoundFragmentArgs(reservation)
        }
    }
}
