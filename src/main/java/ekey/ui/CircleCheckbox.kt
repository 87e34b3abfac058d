/*
 * Draws a round checkbox indicator: DrawCircle gets the neutral colour and, as its second colour,
 * primary when checked or neutral again when not, and a checkmark image is layered on top only in
 * the checked state.
 */
package ekey.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.ui.shared.DrawCircle

@Composable
internal fun CircleCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    // Box stacks children in declaration order, so the later checkmark paints over the circle, and
    // centring keeps both aligned.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        val circleColor = colorResource(ColorIds.neutral)
        val checkedColor = colorResource(ColorIds.primary)
        DrawCircle(circleColor, if (checked) checkedColor else circleColor, modifier = modifier.fillMaxSize())

        // When unchecked, nothing covers the circle.
        if (checked) {
            Image(
                painter = painterResource(DrawableIds.checkmark),
                contentDescription = "Checked",
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
