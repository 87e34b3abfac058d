/*
 * Shows the too-early state of e-key setup by passing the state, the static data and the optional
 * navigation controller unchanged to EKeySetupStatusScreen.
 */
package ekey.ui

import androidx.navigation.NavController
import androidx.compose.runtime.Composable
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

@Composable
fun EKeyTooEarlyScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData,
    navController: NavController? = null
) {
    EKeySetupStatusScreen(
        state, data, navController
    )
}
