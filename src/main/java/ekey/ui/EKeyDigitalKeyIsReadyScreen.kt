/*
 * Composable screen that shows the finished digital key setup by passing its state, static data
 * and optional navigation controller straight to EKeySetupStatusScreen.
 */
package ekey.ui

import androidx.navigation.NavController
import androidx.compose.runtime.Composable
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

@Composable
fun EKeyDigitalKeyIsReadyScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData,
    navController: NavController? = null
) {

    // Arguments go in by position, so their order must match EKeySetupStatusScreen's parameters;
    // navController is null unless the caller supplies one.
    EKeySetupStatusScreen(
        state,
        data,
        navController
    )
}
