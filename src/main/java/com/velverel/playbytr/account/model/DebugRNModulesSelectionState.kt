/*
 * Bundles a list of modules with one separate custom module, and neither may be null.
 */
package com.velverel.playbytr.account.model

data class DebugRNModulesSelectionState(val reactNativeModules: List<DebugReactModule>, val customModule: DebugReactModule)
