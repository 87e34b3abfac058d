/*
 * Composable mapper that collects the view model's ui state as Compose state and passes its fetch
 * and analytics methods as callbacks in one screen state.
 */
package ekey.converters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velverel.playbytr.compose.states.ekey.EKeyCanIssueDigitalKeyLoadingScreenState
import ekey.setup.flow.CanIssueDigitalKeyViewModel

@Composable
fun CanIssueDigitalKeyViewModel.toState(): EKeyCanIssueDigitalKeyLoadingScreenState {
    // Without an initial value, collectAsState needs a StateFlow, whose current value is read at
    // once.
    val uiState = uiState.collectAsState()

    return EKeyCanIssueDigitalKeyLoadingScreenState(
        uiState = uiState,
        checkCanIssueDigitalKey = ::fetchCanIssueDigitalKey,
        trackCanIssueDigitalKeyRequest = ::onLaunchAnalytics,
    )
}
