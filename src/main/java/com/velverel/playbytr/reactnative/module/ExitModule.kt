package com.velverel.playbytr.reactnative.module

import reactexit.ReactNativeExitNotifier

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ExitModule(reactApplicationContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactApplicationContext) {

    /**
     * Callable from JavaScript. Forwards both values, possibly null, to ReactNativeExitNotifier
     * unchanged.
     */
    @ReactMethod
    fun exitComponent(componentName: String?, jsonPayload: String?) {
        ReactNativeExitNotifier.notifyExit(componentName, jsonPayload)
    }

    /**
     * JavaScript looks the module up by this name.
     */
    override fun getName(): String = EXIT_MODULE

    companion object {
        private const val EXIT_MODULE = "ExitModule"
    }
}
