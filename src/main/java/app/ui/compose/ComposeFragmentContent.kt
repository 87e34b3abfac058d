package app.ui.compose

import agerestricted.AgeRestrictedSingletons
import androidx.compose.runtime.Composable

/** What ComposeFragment shows: the age restricted screen. */
object ComposeFragmentContent {
    fun content(): @Composable () -> Unit = AgeRestrictedSingletons.previewLambda
}
