package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme for full screens. */
@Composable
fun MPAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** The app's Compose theme for embedded screens; the same look as [MPAppTheme]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MPAppTheme(content)
}
