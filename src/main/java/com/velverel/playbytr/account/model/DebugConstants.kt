/*
 * Holds two compile-time string keys for the debug module list and the selection state.
 */
package com.velverel.playbytr.account.model

object DebugConstants {
    const val DEBUG_RN_MODULE_LIST = "debug_rn_modules_list"
    const val DEBUG_RN_MODULE_SELECTION_STATE = "debug_rn_module_selection_state"
}
