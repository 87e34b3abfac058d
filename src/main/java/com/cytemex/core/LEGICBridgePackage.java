/*
 * Hands React Native a single native module, a LEGICBridgeModule built on the given application
 * context, and an empty list of view managers, because the bridge adds no native views.
 */
package com.cytemex.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the card-reader bridge ("LEGICBridge") with React Native; it has no views. */
public class LEGICBridgePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new LEGICBridgeModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
