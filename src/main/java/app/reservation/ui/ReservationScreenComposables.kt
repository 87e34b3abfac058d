/*
 * Holds one composable lambda for use inside an AnimatedVisibility scope; it shows the shared
 * CustomLoader tinted with the accent color.
 */
package app.reservation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.resources2.ColorIds
import app.ui.shared.CustomLoader

internal object ReservationScreenComposables {
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        CustomLoader(ColorIds.accent)
    }
}
