/*
 * Draws a full-width search button with 6dp rounded corners and 2dp elevation that calls
 * searchOnClick when tapped, with its inner content taken from
 * ReservationSearchItemComposables.buttonContent.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds

@Composable
fun ReservationSearchCard(searchOnClick: () -> Unit) {
    // Vertical content padding is set to zero, so the button's height comes from buttonContent and
    // the Material minimum size. The search_button tag lets UI tests find it.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("search_button"),
        onClick = searchOnClick,
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = ColorIds.searchButton),
            contentColor = colorResource(id = ColorIds.searchButton)
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp),
        contentPadding = PaddingValues(vertical = 0.dp),
        content = ReservationSearchItemComposables.buttonContent,
    )
}
