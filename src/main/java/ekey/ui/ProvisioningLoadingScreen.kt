/*
 * Shows a full-screen primary-coloured loading surface while Cytemex tokens are fetched for the
 * provisioning step. On entry it logs analytics and starts the token fetch, and it renders
 * provisioningLoadingState through ProvisioningLoadingContent.
 */
package ekey.ui

import androidx.navigation.NavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import app.resources2.ColorIds

@Composable
internal fun ProvisioningLoadingScreen(
    state: ProvisioningLoadingScreenState,
    data: EKeySetupFlowStaticData?,
    navController: NavController?
) {
    Surface(
        color = colorResource(ColorIds.primary),
        contentColor = colorResource(ColorIds.WHITE),
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.primary)),
    ) {
        // Keyed on Unit, analytics are sent once while the screen stays composed.
        LaunchedEffect(Unit) {
            state.onLaunchAnalytics(data)
        }

        // Keyed on resId, the token fetch restarts, cancelling the previous coroutine, whenever
        // the flow data points at a different resource.
        LaunchedEffect(data?.resId) {
            state.fetchCytemexTokens(data, navController)
        }

        // The value is read during composition, so each redraw shows the state as it is then.
        val loadingState = state.provisioningLoadingState.value
        ProvisioningLoadingContent(loadingState)
    }
}
