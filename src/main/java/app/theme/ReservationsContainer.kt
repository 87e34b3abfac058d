package app.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.MPAppTheme

/**
 * The reservations page's frame: the app theme over a full-size surface, whose content is stacked
 * so the loader can show over the list.
 */
@Composable
fun ReservationsContainer(content: @Composable () -> Unit) {
    MPAppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
        }
    }
}
