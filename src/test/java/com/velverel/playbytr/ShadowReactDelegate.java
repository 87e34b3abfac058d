package com.velverel.playbytr;

import com.facebook.react.ReactDelegate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's JavaScript engine (Hermes, a native library) can't run on the JVM: the host loads no
 * JS app into the screen's React fragment, which keeps an empty root. Everything around it (the app's
 * React Native host, its instance manager's lifecycle, the fragment and its launch options) runs.
 */
@Implements(ReactDelegate.class)
public class ShadowReactDelegate {
  @Implementation
  protected void loadApp() {}

  @Implementation
  protected void loadApp(String appKey) {}
}
