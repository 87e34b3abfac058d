/*
 * Stacks the ticket card above a 20dp accent-coloured strip on the section background. The click
 * callback passes straight through to the card's "learn more" text.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds

@Composable
fun ticketMasterSection(ticketMasterOnClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(colorResource(ColorIds.sectionBackground))
            .testTag("ticketMasterSection"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the card's "learn more" text triggers ticketMasterOnClick; the rest of the section
        // does not react to taps.
        ticketMasterItem(ticketMasterOnClick)

        // The strip fills the column width, so it is as wide as the card.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(colorResource(ColorIds.accent))
        )
    }
}
