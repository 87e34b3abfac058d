/*
 * Lays out the past-reservations block on the section background. It shows a header with equal
 * side margins, followed by one pastReservationItem per state in list order.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velverel.playbytr.compose.states.reservation.PastResItemState
import app.resources2.ColorIds
import app.resources2.StringResources

@Composable
fun PastResSection(pastResItemStates: List<PastResItemState>) {
    Column(
        modifier = Modifier
            .background(colorResource(ColorIds.sectionBackground))
            .testTag("past_res_section")
    ) {
        // Both sides of the header padding use this value, so the start and end margins stay
        // equal.
        val horizontalMargin = 10.dp

        ResHeader(
            headerText = stringResource(id = StringResources.pastReservationsHeader),
            paddingValues = PaddingValues(
                start = horizontalMargin,
                top = 8.dp,
                end = horizontalMargin,
                bottom = 16.dp
            )
        )

        // This is a plain Column rather than a lazy list, so every item is composed at once. An
        // empty list leaves only the header visible.
        pastResItemStates.forEach { pastResItemState ->
            pastReservationItem(pastResItemState)
        }
    }
}
