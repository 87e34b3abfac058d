/*
 * Lets React Native JavaScript report that a component exited, relaying the report to the shared
 * ExitStateBus object.
 */
package com.velverel.playbytr.reactnative.module

import com.velverel.playbytr.reactnative.domain.ExitStateBus

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ExitModule(reactApplicationContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactApplicationContext) {

    /**
     * Callable from JavaScript. Forwards both values, possibly null, to ExitStateBus
     * unchanged.
     */
    @ReactMethod
    fun exitComponent(componentName: String?, jsonPayload: String?) {
        ExitStateBus.notifyExit(componentName, jsonPayload)
    }

    /**
     * JavaScript finds this module by the returned name, so changing the constant breaks existing
     * JavaScript calls.
     */
    override fun getName(): String = EXIT_MODULE

    companion object {
        private const val EXIT_MODULE = "ExitModule"
    }
}
