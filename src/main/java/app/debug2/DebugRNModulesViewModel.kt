/*
 * Keeps the debug React Native module selection in LiveData, loading it from and saving it to the
 * session's debug preferences through DebugRnModulesStore. Either the custom module or one list
 * module is meant to be active. Selecting from the list clears the custom flag, and enabling the
 * custom module clears every list entry. Each change mutates the current state object in place and
 * then persists the whole state.
 */
package app.debug2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.flags.SessionStore
import app.util3.DebugRnModulesStore
import app.util3.Logger
import com.velverel.playbytr.links.models.DebugRNModulesSelectionState
import com.velverel.playbytr.links.models.DebugReactModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugRNModulesViewModel : ViewModel(), KoinComponent {
    /**
     * This must stay above state, because state's initializer calls loadState, which reads
     * repository; properties initialize in declaration order.
     */
    private val repository: SessionStore by inject()
    /**
     * The setters change fields inside this object instead of assigning a new value, so observers
     * are not notified; only reloadState replaces the value.
     */
    val state = MutableLiveData<DebugRNModulesSelectionState>(loadState())

    private fun loadState(): DebugRNModulesSelectionState {
        return DebugRnModulesStore.loadSelectionState(repository.debugPreferences)
    }

    /**
     * Nothing is saved while state holds no value.
     */
    private fun saveState() {
        state.value?.let { currentState ->
            DebugRnModulesStore.saveSelectionState(repository.debugPreferences, currentState)
        }
    }

    private fun disableSelectedModule() {
        state.value?.customModule?.isSelected = false
    }

    private fun disableAllModules() {
        state.value?.reactNativeModules?.forEach {
            it.isSelected = false
        }
    }

    /**
     * Each module's flag becomes whether its index equals viewId; with three modules and viewId 1,
     * only index 1 stays selected.
     */
    private fun applyModuleSelection(viewId: Int) {
        state.value?.reactNativeModules?.apply {
            forEachIndexed { index: Int, reactNativeModule: DebugReactModule ->
                if (viewId in 0..size) {
                    reactNativeModule.isSelected = viewId == index
                }
            }
        }
    }

    /**
     * The list is cleared even when enabled is false, which can leave nothing selected.
     */
    fun setCustomModuleEnabled(enabled: Boolean) {
        state.value?.customModule?.isSelected = enabled
        disableAllModules()
        Logger.logDebug("RNGROUP", "CustomModule save")
        saveState()
    }

    /**
     * The custom module takes priority. Returns an empty string when state.value is null or nothing
     * is selected.
     */
    fun getActiveModuleName(): String = state.value?.let { currentState ->
        if (currentState.customModule.isSelected) {
            currentState.customModule.name
        } else {
            // If several list modules are flagged, the one with the lowest index wins.
            currentState.reactNativeModules.firstOrNull { module: DebugReactModule ->
                module.isSelected
            }?.name ?: ""
        }
    } ?: ""

    /**
     * The list is updated first, then the custom flag is cleared, so only a list module can remain
     * selected before saving.
     */
    fun selectModule(viewId: Int) {
        applyModuleSelection(viewId)
        disableSelectedModule()
        Logger.logDebug("RNGROUP", "modules save")
        saveState()
    }

    fun setSelectedModuleText(text: String) {
        state.value?.customModule?.name = text
        saveState()
    }

    /**
     * Assigning LiveData.value must happen on the main thread.
     */
    fun reloadState() {
        state.value = loadState()
    }
}
