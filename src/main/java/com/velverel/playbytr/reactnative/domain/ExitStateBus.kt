package com.velverel.playbytr.reactnative.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries the exits that React Native screens report through ExitModule to the native screens
 * waiting for them. An exit is delivered only to collectors active when it is reported; it is not
 * replayed to later ones.
 */
object ExitStateBus {

    private val exits = MutableSharedFlow<ReactNativeExitState?>(extraBufferCapacity = 16)

    fun exitStates(): SharedFlow<ReactNativeExitState?> = exits.asSharedFlow()

    /** Reports that the component named [componentName] exited, with its JSON result. */
    fun notifyExit(componentName: String?, jsonPayload: String?) {
        exits.tryEmit(ReactNativeExitState(componentName, jsonPayload))
    }
}
