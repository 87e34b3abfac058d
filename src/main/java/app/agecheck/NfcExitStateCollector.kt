/*
 * Collects exit states from React Native screens and ignores all of them except the NFC e-key
 * component. For that component it decodes the JSON payload, publishes whether loading failed, and
 * then refreshes the view model under its lock.
 */
package app.agecheck

import app.exitstate.ExitStateType
import app.util3.Logger
import com.velverel.playbytr.ekey.data.models.NfcExitPayload
import com.velverel.playbytr.reactnative.domain.ReactNativeExitState
import kotlinx.coroutines.flow.FlowCollector

internal class NfcExitStateCollector(private val viewModel: HomeViewModel) : FlowCollector<ReactNativeExitState?> {
    override suspend fun emit(value: ReactNativeExitState?) = handleExitState(value)
    private suspend fun handleExitState(state: ReactNativeExitState?) {
        Logger.logDebug("Home", "ReactNativeCoordinator.exitState: ${state?.componentName}, ${state?.jsonPayload}")
        // A null state or a component name that does not match gives a non-true result, so
        // processing stops here. The name match ignores case.
        if (state?.componentName.equals(ExitStateType.NFC_EKEY.value, ignoreCase = true) != true) return
        // Any exception while decoding becomes an unsuccessful payload carrying the exception
        // message, so the emit and refresh below still run.
        val payload = try {
            viewModel.jsonOf.decodeFromString<NfcExitPayload>(state?.jsonPayload ?: "")
        } catch (e: Exception) {
            Logger.logDebug("Home", "parse exit payload exception: $e")
            NfcExitPayload(success = false, error = e.message)
        }
        val success = payload.success
        val error = payload.error
        Logger.logDebug("Home", "Parsed NFC Exit Payload: $success, $error")
        // A missing success flag counts as success, so no loading error is reported
        viewModel.nfcLoadingErrorOf.emit(!(success ?: true))
        // This refresh runs after the error flag is emitted, whether decoding succeeded or failed.
        viewModel.refreshWithLock()
    }
}
