/*
 * Debug selection of React Native modules, with one custom module held outside the list.
 */
package com.velverel.playbytr.links.models

data class DebugRNModulesSelectionState(val reactNativeModules: List<DebugReactModule>, val customModule: DebugReactModule)
