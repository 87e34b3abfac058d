/*
 * Describes which check-in step applies and what its primary button shows, as a parcelable sealed
 * hierarchy of data classes compared by value. Four steps default to an enabled button with their
 * own string id. The two day-count steps default to a disabled button and also carry the number of
 * days.
 */
package app.checkin.step

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources2.ColorResources
import app.resources2.StringResources

sealed class CheckInStep : Parcelable {
    abstract val primaryButtonTextResource: Int
    abstract val enabled: Boolean

    @Parcelize
    data class GoToExpressCheckIn(
        override val primaryButtonTextResource: Int = StringResources.goToExpressCheckIn,
        override val enabled: Boolean = true
    ) : CheckInStep()

    @Parcelize
    data class VerifyMyIdentity(
        override val primaryButtonTextResource: Int = StringResources.verifyMyIdentity,
        override val enabled: Boolean = true
    ) : CheckInStep()

    @Parcelize
    data class ViewYourDigitalKey(
        override val primaryButtonTextResource: Int = StringResources.viewYourDigitalKey,
        override val enabled: Boolean = true
    ) : CheckInStep()

    @Parcelize
    data class AcceptTermsAndConditions(
        override val primaryButtonTextResource: Int = StringResources.acceptTermsAndConditions,
        override val enabled: Boolean = true
    ) : CheckInStep()

    /**
     * daysTillCheckIn has no default, so every construction must pass it, while the button id and
     * the enabled flag may be left at their defaults.
     */
    @Parcelize
    data class TooEarlyDaysUntilCheckIn(
        override val primaryButtonTextResource: Int = ColorResources.daysUntilCheckIn,
        override val enabled: Boolean = false,
        val daysTillCheckIn: Int
    ) : CheckInStep()

    @Parcelize
    data class WaitPreArrivalDaysUntilCheckIn(
        override val primaryButtonTextResource: Int = ColorResources.daysUntilCheckIn,
        override val enabled: Boolean = false,
        val daysTillCheckIn: Int
    ) : CheckInStep()
}
