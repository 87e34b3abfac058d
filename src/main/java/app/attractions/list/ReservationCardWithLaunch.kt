/*
 * Reservation card that also carries launch options and a selection flag. Its equals requires the
 * other card to be this same class and to match both extra fields. hashCode stays the base's
 * id-only hash.
 */
package app.attractions.list

import android.os.Bundle
import com.velverel.playbytr.reservations.ui.ReservationViewState

class ReservationCardWithLaunch(
    override val state: ReservationViewState,
    var launchOptions: Bundle = Bundle(),
    var isSelected: Boolean = false,
) : ReservationCardBase() {
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is ReservationCardWithLaunch && other.state?.nor1UpgradeLink == state.nor1UpgradeLink &&
            other.launchOptions == launchOptions &&
            other.isSelected == isSelected
}
