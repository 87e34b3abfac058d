/*
 * Composable mapper that exposes the provisioning view model's state flow and its token-fetch and
 * analytics methods as one loading screen state.
 */
package ekey.converters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingScreenState
import ekey.setup.flow.ProvisioningLoadingViewModel

@Composable
fun ProvisioningLoadingViewModel.toState(): ProvisioningLoadingScreenState {
    // The local name shadows the property, but the right-hand side still reads the view model's
    // flow.
    val state = state.collectAsState()

    return ProvisioningLoadingScreenState(
        state = state,
        fetchCytemexTokens = ::fetchCytemexTokens,
        onLaunchAnalytics = ::onLaunchAnalytics,
    )
}
