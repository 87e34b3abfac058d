/*
 * Draws a full-width 1 dp line inside a Box filled with the divider background color, so that
 * color shows in the inset around the line. The padding argument sets the inset; by default it is
 * 10 dp at each side and 20 dp above and below.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds

@Composable
fun ResItemDivider(padding: PaddingValues = PaddingValues(horizontal = 10.dp ,vertical = 20.dp)) {
    Box(modifier = Modifier.background(colorResource(id = ColorIds.dividerBackground)), contentAlignment = Alignment.Center) {
        // Padding comes after fillMaxWidth, so the element takes the full available width and the
        // line is drawn only inside the inset.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(padding),
            thickness = 1.dp,
            color = colorResource(id = ColorIds.dividerLine)
        )
    }
}
