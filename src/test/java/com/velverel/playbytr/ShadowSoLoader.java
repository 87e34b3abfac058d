package com.velverel.playbytr;

import android.content.Context;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's native libraries don't load on the JVM (and Robolectric's ApplicationInfo has no
 * sourceDir for SoLoader to read), so the host records the app's SoLoader.init and loads nothing.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
  private static boolean initialized;

  @Implementation
  protected static void init(Context context, ExternalSoMapping mapping) {
    initialized = true;
  }

  @Implementation
  protected static boolean isInitialized() {
    return initialized;
  }
}
