/*
 * Composable mapper that turns each of the status view model's flows into a Compose State and its
 * action methods into callbacks, yielding one screen state object. Any flow emitting then
 * recomposes the screen.
 */
package ekey.converters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import ekey.setup.flow.BaseStatusScreenViewModel

@Composable
fun BaseStatusScreenViewModel.toState(): EKeySetupStatusScreenState {
    val statusState = statusStateFlow.collectAsState()
    val refreshSignal = refreshSignalFlow.collectAsState()
    // Only this flow gets an initial value, so it need not be a StateFlow, and the screen sees an
    // empty step list until it first emits.
    val stepStates = stepStatesFlow.collectAsState(initial = emptyList())
    val tutorialState = tutorialStateFlow.collectAsState()

    return EKeySetupStatusScreenState(
        statusState = statusState,
        refreshSignal = refreshSignal,
        stepStates = stepStates,
        tutorialState = tutorialState,
        primaryButtonOnClick = ::primaryButtonOnClick,
        loadingFlag = loadingFlag.collectAsState(),
        openTermsOfUse = ::launchTermsAndConditions,
        finishActivity = ::exit,
        runSetupAction = ::generateScreenState,
        nfcSectionState = nfcSectionStateFlow.collectAsState(),
        navigationState = navigationStateFlow.collectAsState(),
        eventState = eventStateFlow.collectAsState(),
    )
}
