/*
 * Wraps ReservationsErrorItem in a Column that takes the caller's modifier, and forwards the
 * item's click to callHelpDeskOnClick.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ResErrorSection(
    modifier: Modifier = Modifier,
    callHelpDeskOnClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) { ReservationsErrorItem() { callHelpDeskOnClick.invoke() } }
}
