/*
 * Shows the pre-arrival wait step of the e-key setup by passing its state, static flow data and
 * optional NavController unchanged to EKeySetupStatusScreen.
 */
package ekey.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

@Composable
fun EKeyWaitForDigitalKeyPreArrivalScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData?,
    navController: NavController? = null,
) {
    EKeySetupStatusScreen(state, data, navController)
}
