package com.velverel.playbytr;

import android.content.Context;
import android.os.Bundle;
import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Mapbox's renderer (its GL surface and native map, a native library) can't run on the JVM: the map
 * view stays an empty frame that hands over no map and reports its base map drawn, its lifecycle
 * calls do nothing, and the native library and its connectivity listener load nothing. Everything
 * around it (the map fragment, its child screens and the SDK's venue load) runs.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
  @Implementation
  protected void initialize(Context context, MapboxMapOptions options) {}

  @Implementation
  protected void onCreate(Bundle savedInstanceState) {}

  @Implementation
  protected void onStart() {}

  @Implementation
  protected void onResume() {}

  @Implementation
  protected void onPause() {}

  @Implementation
  protected void onStop() {}

  @Implementation
  protected void onDestroy() {}

  @Implementation
  protected void onLowMemory() {}

  @Implementation
  protected void onSaveInstanceState(Bundle outState) {}

  @RealObject private MapView realView;

  /** No map to hand over; the base map is reported drawn (with nothing on it), as the renderer does once ready. */
  @Implementation
  protected void getMapAsync(OnMapReadyCallback callback) {
    Object receiver = ReflectionHelpers.getField(realView, "mapChangeReceiver");
    new Handler(Looper.getMainLooper()).post(() ->
        ReflectionHelpers.callInstanceMethod(receiver, "onDidFinishRenderingMap", ClassParameter.from(boolean.class, true)));
  }

  @Implements(LibraryLoader.class)
  public static class ShadowLibraryLoader {
    @Implementation
    protected static void load() {}
  }

  @Implements(className = "com.mapbox.mapboxsdk.net.NativeConnectivityListener")
  public static class ShadowNativeConnectivityListener {
    @Implementation
    protected void initialize() {}

    @Implementation
    protected void nativeOnConnectivityStateChanged(boolean connected) {}

    @Implementation
    protected void finalize() {}
  }

  /** Mapbox's telemetry (usage events sent to Mapbox's own servers) is an analytics service: none starts. */
  @Implements(Mapbox.class)
  public static class ShadowMapboxTelemetry {
    @Implementation
    protected static void initializeTelemetry() {}
  }
}
