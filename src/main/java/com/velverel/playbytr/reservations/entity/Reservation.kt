/*
 * Holds the guest, party and status data shared by every reservation kind, with JSON keys fixed by
 * the companion constants so Gson maps them. Status flags default to false (isValid to true), and
 * subclasses override the ones they compute; isHistory has no default and must be supplied.
 * Identity rests on id alone, used by both equals and hashCode.
 */
package com.velverel.playbytr.reservations.entity

import androidx.annotation.Keep
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Base reservation model, converted to/from JSON with GSON.
 */
@Keep
abstract class Reservation : Serializable {
    @SerializedName(RESERVATION_FIRST_NAME)
    var guestFirstName = ""

    @SerializedName(RESERVATION_LAST_NAME)
    var guestLastName = ""

    @SerializedName(RESERVATION_CONFIRMATION_CODE)
    var confirmationCode = ""

    @SerializedName(RESERVATION_ID)
    open var id = ""

    @SerializedName(RESERVATION_EMAIL)
    open var emails: List<String>? = null

    @SerializedName(RESERVATION_STATUS)
    var status = ""

    @SerializedName(RESERVATION_ADULTS)
    var adults = 0

    @SerializedName(RESERVATION_CHILDREN)
    var children = 0

    @SerializedName(RESERVATION_PROPERTY_CODE)
    var propertyCode = ""

    @SerializedName(RESERVATION_IS_SEARCHED)
    var isSearched = false

    var destinationName = ""
    var property: PropertyUiModel? = null
    var totalCost = 0.0
    var destination: Market? = null

    /**
     * Status flags; subclasses override the ones that apply to them.
     */
    open val isCurrent: Boolean
        get() = false
    open val isExpired: Boolean
        get() = false
    open val isFuture: Boolean
        get() = false
    abstract val isHistory: Boolean
    open val isCancelled: Boolean
        get() = false

    open val isValid: Boolean
        get() = true
    open val isOther: Boolean
        get() = false

    /**
     * Always joins with one space, so an empty last name leaves a trailing space and two empty
     * names give a single space.
     */
    val guestFullName: String
        get() = "$guestFirstName $guestLastName"

    /**
     * Any two reservations with the same id are equal, even across subclasses, and so are all that
     * still have the default empty id; hashCode agrees by hashing only id.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Reservation) id == other.id else super.equals(other)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    open val isInPastOrCancelled: Boolean
        get() = false

    open val isTodayAndNotCanceled: Boolean
        get() = false

    companion object {
        /**
         * Pattern kk is the 1–24 clock hour, so midnight is written as 24 rather than 00.
         */
        const val DATE_TIME_FORMAT_STR = "yyyy-MM-dd kk:mm:ss"
        const val RESERVATION_PROPERTY_CODE = "propertyCode"
        const val RESERVATION_FIRST_NAME = "guestFirstName"
        const val RESERVATION_LAST_NAME = "guestLastName"
        const val RESERVATION_CONFIRMATION_CODE = "confirmationCode"
        const val RESERVATION_EMAIL = "email"
        const val RESERVATION_ID = "id"
        const val RESERVATION_STATUS = "status"
        const val RESERVATION_ADULTS = "numberOfAdults"
        const val RESERVATION_CHILDREN = "numberOfChildren"
        const val RESERVATION_IS_SEARCHED = "isSearched"
    }
}
