/*
 * Registers ExitModule as the only native module this React package supplies to the bridge. It
 * supplies no view managers.
 */
package app.reactnative.launcher

import com.velverel.playbytr.reactnative.module.ExitModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ExitReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return listOf(
            ExitModule(reactContext)
        ).toMutableList()
    }

    /**
     * The empty list means this package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }
}
