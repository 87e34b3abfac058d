/*
 * Carries reservation and check-in details and implements Parcelable by hand so they can travel
 * between Android components. A Parcel stores no field names, so writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.velverel.playbytr.ekey.domain.models

import android.os.Parcel
import android.os.Parcelable

data class EKeySetupFlowStaticData(
    val resId: String,
    val propCode: String,
    val scheduledCheckIn: String?,
    val isCurrent: Boolean,
    val hasRoom: Boolean,
    val checkInTime: String?,
    val confCode: String?,
    val parkingWarningMessage: String?,
    val canDigitalNfcKeyCurrentRes: Boolean
) : Parcelable {

  /**
   * Booleans go in as 1 or 0 ints; changing this order breaks reading.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(resId)
    parcel.writeString(propCode)
    parcel.writeString(scheduledCheckIn)
    parcel.writeInt(if (isCurrent) 1 else 0)
    parcel.writeInt(if (hasRoom) 1 else 0)
    parcel.writeString(checkInTime)
    parcel.writeString(confCode)
    parcel.writeString(parkingWarningMessage)
    parcel.writeInt(if (canDigitalNfcKeyCurrentRes) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<EKeySetupFlowStaticData> {
    /**
     * A null in either of the first two string slots makes the !! throw a NullPointerException;
     * any nonzero int reads back as true.
     */
    override fun createFromParcel(parcel: Parcel): EKeySetupFlowStaticData {
      return EKeySetupFlowStaticData(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<EKeySetupFlowStaticData?> {
      return arrayOfNulls(size)
    }
  }
}
