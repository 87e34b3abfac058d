/*
 * Stores the debug module list and the module selection state as Gson JSON in SharedPreferences,
 * under two keys. A stored selection state embeds its own module list and takes precedence. If a
 * selection state exists, saveRnModules writes the list into it; otherwise it writes the separate
 * list key. loadSelectionState builds a default state from the stored or default list when no
 * state is saved.
 */
package app.util3

import android.content.SharedPreferences
import app.reactnative.ExitStateType
import com.velverel.playbytr.links.models.DebugRNModulesSelectionState
import com.velverel.playbytr.links.models.DebugReactModule
import com.google.gson.Gson

object DebugRnModulesStore {

    private fun loadRnModules(debugSharedPreference: SharedPreferences): List<DebugReactModule> {
        val debugModulesString = debugSharedPreference.getString("debug_rn_modules_list", null)
        return if (debugModulesString.isNullOrBlank()) {
            val defaultList: MutableList<DebugReactModule> = mutableListOf()
            // The default list has one entry per ExitStateType except UNKNOWN_COMPONENT, in enum
            // order. defaultList.isEmpty() is true only while the first entry is being added, so
            // only that entry gets true as its second argument.
            ExitStateType.values().forEach { exitStateType ->
                if (exitStateType != ExitStateType.UNKNOWN_COMPONENT) {
                    defaultList.add(
                        DebugReactModule(
                            exitStateType.name,
                            defaultList.isEmpty(),
                            exitStateType.displayName
                        )
                    )
                }
            }
            defaultList
        } else {
            // A JSON array is parsed and then converted to a List.
            Gson().fromJson(debugModulesString, Array<DebugReactModule>::class.java).toList()
        }
    }

    fun loadSelectionState(debugSharedPreference: SharedPreferences): DebugRNModulesSelectionState {
        val debugModulesSelectionStateString = debugSharedPreference.getString("debug_rn_module_selection_state", null)
        return if (debugModulesSelectionStateString.isNullOrBlank()) {
            val defaultList = loadRnModules(debugSharedPreference)
            // The default custom module has empty strings, and its second argument is true only
            // when the default list is empty.
            DebugRNModulesSelectionState(defaultList, DebugReactModule("", defaultList.isEmpty(), ""))
        } else {
            Gson().fromJson(debugModulesSelectionStateString, DebugRNModulesSelectionState::class.java)
        }
    }

    fun saveSelectionState(debugSharedPreference: SharedPreferences, debugModulesSelectionState: DebugRNModulesSelectionState) {
        val debugModulesSelectionStateString = Gson().toJson(debugModulesSelectionState, DebugRNModulesSelectionState::class.java)
        if (debugModulesSelectionStateString.isNullOrBlank()) return
        debugSharedPreference.edit().putString("debug_rn_module_selection_state", debugModulesSelectionStateString).apply()

    }

    fun saveRnModules(debugSharedPreference: SharedPreferences, debugModulesList: List<DebugReactModule>) {
        val debugModulesString = Gson().toJson(debugModulesList.toTypedArray())
        if (debugModulesString.isNullOrBlank()) return
        // check if the current debug rn modules selection state object is not null
        val debugModulesSelectionStateJsonString = debugSharedPreference.getString("debug_rn_module_selection_state", null)
        // The saved customModule is kept and only the list inside the state is replaced; the
        // separate list key is not updated on this path.
        if (!debugModulesSelectionStateJsonString.isNullOrBlank()) {
            val debugModulesSelectionState = Gson().fromJson(debugModulesSelectionStateJsonString, DebugRNModulesSelectionState::class.java)
            saveSelectionState(
                debugSharedPreference,
                DebugRNModulesSelectionState(debugModulesList, debugModulesSelectionState.customModule)
            )
        } else {
            // The separate list key is written only when no selection state has been saved yet.
            debugSharedPreference.edit().putString("debug_rn_modules_list", debugModulesString).apply()
        }
    }
}
