/*
 * Component name and JSON payload reported when a React Native component exits.
 */
package com.velverel.playbytr.reactnative.domain

data class ReactNativeExitState(
    val componentName: String?,
    val jsonPayload: String?
)
