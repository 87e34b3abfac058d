package ekey.ui

import Q1.O_2
import androidx.compose.runtime.Composable
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

@Composable
fun EKeyDigitalKeyIsReadyScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData,
    navController: O_2? = null
) {

    // Passes all three arguments through unchanged; this screen adds no layout or state of its
    // own.
    EKeySetupStatusScreen(
        state,
        data,
        navController
    )
}
