/*
 * Exposes the account-authentication step as a composable that hands its state, flow data and
 * optional NavController unchanged to EKeySetupStatusScreen.
 */
package ekey.ui

import androidx.navigation.NavController
import androidx.compose.runtime.Composable
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

@Composable
fun EKeyAuthenticateAccountScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData?,
    navController: NavController? = null
) {
    EKeySetupStatusScreen(state, data, navController)
}
