/*
 * Draws a filled disc sized to the canvas's shorter side and then a 1 dp ring just inside it; the
 * caller's modifier sets the size.
 */
package app.ui.shared

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable
fun DrawCircle(ringColor: Color, fillColor: Color, modifier: Modifier = Modifier) {
    Canvas(
        modifier = modifier,
    ) {
        drawCircle(
            color = fillColor,
            radius = size.minDimension / 2
        )

        // Dividing by 2.15 keeps the ring inside the fill: on a 43 px canvas the fill radius is
        // 21.5 px and the ring radius is 20 px.
        drawCircle(
            color = ringColor,
            radius = size.minDimension / 2.15f,
            style = Stroke(width = 1.dp.toPx())
        )
    }
}
