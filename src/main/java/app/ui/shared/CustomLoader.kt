/*
 * Full-screen loading overlay: a row fills all available space with the given background colour
 * resource and shows one 64 dp circular spinner in gold on a grey track.
 */
package app.ui.shared

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.R as RES

/**
 * The background colour defaults to black_09; pass any other colour resource id to change only the
 * backdrop.
 */
@Composable
fun CustomLoader(@ColorRes colorInt: Int = RES.color.black_09) {
    // The horizontal Start arrangement puts the spinner at the left edge, and only its vertical
    // position is centred.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = colorInt)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No progress value is passed, so the indicator spins indefinitely while the loader is on
        // screen.
        CircularProgressIndicator(
            modifier = Modifier
                .size(64.dp),
            color = colorResource(id = RES.color.colorGoldLight),
            trackColor = colorResource(id = RES.color.checkTrackGreyColor)
        )
    }
}
