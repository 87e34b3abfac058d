/*
 * Plugs the community NetInfo native module into React Native, contributing one native module and
 * no view managers.
 */
package app.netinfo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.netinfo.NetInfoModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 네트워크 정보 패키지
 */
public class NetInfoPackage implements ReactPackage {

  /**
   * 네이티브 모듈 추가하는 메서드
   */
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Builds a fresh NetInfoModule bound to the given context on each call; Arrays.asList yields a
    // fixed-size list.
    return Arrays.asList(new NativeModule[]{new NetInfoModule(reactContext)});
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
