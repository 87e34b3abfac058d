/*
 * Carries what the reservation screen shows for one reservation: display text, icon and delete
 * permission from the constructor, plus mutable feature flags and restaurant data set after
 * construction. The generated toString, hashCode and copy use only the constructor properties, so
 * the body properties are left out of them.
 */
package com.velverel.playbytr.reservations.ui

import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.Reservation
import java.io.Serializable
import app.roomstatus.TortaRixStatus

data class ReservationViewState(
  val propertyName: String,
  val formattedDates: String,
  val iconResId: Int,
  val importantDetails: String,
  val canDelete: Boolean,
  val reservation: Reservation,
  val isHotelRes: Boolean = reservation is HotelReservation,
  var actionAvailability: Int,
  var onReservationAction: ((Reservation, ReservationAction) -> Unit)? = null
) : Serializable {

  /**
   * Computed once at construction from the immutable importantDetails.
   */
  val showImportantDetails: Boolean = importantDetails.isNotEmpty()

  var reservationListType = ReservationTimeframe.UNKNOWN

  var canIssueDigitalKey: Boolean = false
  var hasHost: Boolean = false
  var hasValidCytemexTokens: Boolean = false
  var isInStayFolioEnabled = false
  var nor1UpgradeLink: String? = null
  var propHasDigitalCheckIn: Boolean = false
  var propHasLegacyCheckIn: Boolean = false
  var propHasFindMyRoom: Boolean = false

  var tortaRixStatus = TortaRixStatus.STATUS_UNKNOWN

  var restaurantAttraction: RestaurantUiModel? = null

  var restaurantPoi: String? = null
  var restaurantHasEnabledPoi: Boolean = false

  // Identity equality; a state always equals itself, whatever its upgrade link
  override fun equals(other: Any?): Boolean {
    // super here is Any, whose equals compares references, so the second operand is true only when
    // the first already is; the result is plain reference equality.
    return this === other || (super.equals(other) && other is ReservationViewState && !other.nor1UpgradeLink.isNullOrBlank())
  }
}
