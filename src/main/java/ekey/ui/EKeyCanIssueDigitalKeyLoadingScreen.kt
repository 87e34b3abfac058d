/*
 * Shows a full-screen primary-coloured loading surface while checking whether a digital key can be
 * issued. Two LaunchedEffects start the work: analytics fire on entry, and the eligibility fetch
 * runs on entry and again whenever data's resId changes. ProvisioningLoadingContent renders
 * whatever provisioningLoadingState holds at each composition.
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
import com.velverel.playbytr.compose.states.ekey.EKeyCanIssueDigitalKeyLoadingScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import app.resources2.ColorIds

@Composable
internal fun EKeyCanIssueDigitalKeyLoadingScreen(
    state: EKeyCanIssueDigitalKeyLoadingScreenState,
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
        // The Unit key makes this run once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            state.onLaunchAnalytics(data)
        }

        // A resId change cancels the running fetch and starts a new one; null data gives a null
        // key, so the fetch still runs once.
        LaunchedEffect(data?.resId) {
            state.fetchCanIssueDigitalKey(data, navController)
        }

        val loadingState = state.provisioningLoadingState.value
        ProvisioningLoadingContent(loadingState)
    }
}
