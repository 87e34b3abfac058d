/*
 * Collects the view model's card and loading flows as Compose state for the reservations screen.
 * The card type comes from the cards flow, with a null list treated as empty and null entries
 * dropped, and stays at the default card colour until the first emission.
 */
package reservationstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.reservation.util.ReservationComposeUtil
import app.resources2.ColorIds
import com.velverel.playbytr.compose.states.reservation.ReservationScreenState
import com.velverel.playbytr.reservations.ui.ReservationsViewModel
import kotlinx.coroutines.flow.map

@Composable
fun ReservationsViewModel.toState(): ReservationScreenState {

    val cards = this.cards.collectAsState(null)

    val resCardType = this.cards
        .map { ReservationComposeUtil.getResCardType(ArrayList(it ?: emptyList()).filterNotNull().toList()) }
        .collectAsState(initial = ColorIds.defaultResCard)

    val loading = this.loading.collectAsState(false)

    return ReservationScreenState(
        cards, loading, resCardType
    )
}
