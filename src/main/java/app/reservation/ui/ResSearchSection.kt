/*
 * Shows one search card centered on a background color chosen by the caller, and passes each tap
 * on the card to the caller's searchOnClick. The outer Box carries the "search_section" test tag
 * so UI tests can find the whole section. The inner row spans the full width with 10 dp side and
 * 24 dp vertical padding.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * backgroundColorRes is a color resource id, resolved through colorResource, not a color value.
 */
@Composable
fun ResSearchSection(
    backgroundColorRes: Int,
    searchOnClick: () -> Unit
) {
    Box(
        modifier =
            Modifier
                .background(colorResource(id = backgroundColorRes))
                .testTag("search_section"),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 10.dp,
                        vertical = 24.dp
                    ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The wrapper lambda calls searchOnClick each time the card is tapped, so the current
            // callback runs.
            ReservationSearchCard(
                searchOnClick = {
                    searchOnClick()
                },
            )
        }
    }
}
