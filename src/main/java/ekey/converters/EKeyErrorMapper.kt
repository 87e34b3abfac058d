/*
 * Builds the error screen state from the handler's primary-button and exit methods, passed as
 * function references.
 */
package ekey.converters

import com.velverel.playbytr.compose.states.ekey.EKeyErrorScreenState
import ekey.setup.flow.EKeySetupErrorHandler

fun EKeySetupErrorHandler.toState(): EKeyErrorScreenState {
    return EKeyErrorScreenState(
        showErrorScreen = ::primaryButtonOnClick,
        finishActivity = ::exitOnClick
    )
}
