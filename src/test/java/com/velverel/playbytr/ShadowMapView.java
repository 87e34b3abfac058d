package com.velverel.playbytr;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.LibraryLoader;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for Mapbox's renderer (its GL surface and native map, a native library), which can't run
 * on the JVM. The map view builds its own MapboxMap, style, camera and listeners, but over a native
 * map that draws nothing: it keeps what it is handed (camera, style, layers, sources, images) and
 * answers from that, reports a style loaded as soon as it is set (its map drawn a second later) and
 * a camera animation as done at once. The style's layers and sources, whose native halves are missing, keep their id, the
 * properties and the last GeoJSON set on them. The view stays an empty frame; its lifecycle calls, the native library,
 * its connectivity listener and Mapbox's telemetry do nothing. Everything around it (the map
 * fragment, its child screens and the SDK's venue load) runs.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
  @RealObject private MapView realView;

  /** In place of the render surface: the stand-in native map, then the map as the surface's creation builds it. */
  @Implementation
  protected void initialiseDrawingSurface(MapboxMapOptions options) {
    Class<?> nativeMap = ReflectionHelpers.loadClass(MapView.class.getClassLoader(), "com.mapbox.mapboxsdk.maps.NativeMap");
    Object map = Proxy.newProxyInstance(nativeMap.getClassLoader(), new Class<?>[] {nativeMap}, new NativeMapStandIn(realView));
    ReflectionHelpers.setField(realView, "nativeMapView", map);
    ReflectionHelpers.callInstanceMethod(realView, "onSurfaceCreated");
  }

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

  /** The native map: keeps what it is given and draws nothing. */
  static class NativeMapStandIn implements java.lang.reflect.InvocationHandler {
    private final MapView view;
    private final Object receiver;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = position(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private final List<Layer> layers = new ArrayList<>();
    private final List<Source> sources = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private String styleJson = "";
    private boolean styleLoaded;
    private boolean destroyed;
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private long annotations;

    NativeMapStandIn(MapView view) {
      this.view = view;
      this.receiver = ReflectionHelpers.getField(view, "mapChangeReceiver");
    }

    /** Tells the map view's listeners as the renderer would, on the main thread after the call. */
    private void report(long delayMillis, String method, boolean... flag) {
      main.postDelayed(() -> {
        if (flag.length == 0) ReflectionHelpers.callInstanceMethod(receiver, method);
        else ReflectionHelpers.callInstanceMethod(receiver, method, ClassParameter.from(boolean.class, flag[0]));
      }, delayMillis);
    }

    private void moveCamera(Object target, Object zoom, Object bearing, Object tilt, Object padding) {
      camera = position(target != null ? (LatLng) target : camera.target, (double) zoom, (double) tilt, (double) bearing,
          padding != null ? (double[]) padding : camera.padding);
    }

    private static CameraPosition position(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
      return new CameraPosition.Builder().target(target).zoom(zoom).tilt(tilt).bearing(bearing).padding(padding).build();
    }

    private int layerIndex(String id) {
      for (int i = 0; i < layers.size(); i++) if (layers.get(i).getId().equals(id)) return i;
      return -1;
    }

    private int sourceIndex(String id) {
      for (int i = 0; i < sources.size(); i++) if (sources.get(i).getId().equals(id)) return i;
      return -1;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
      switch (method.getName()) {
        case "setStyleJson":
        case "setStyleUri":
          styleJson = method.getName().equals("setStyleJson") ? (String) a[0] : "";
          layers.clear();
          sources.clear();
          images.clear();
          styleLoaded = true;
          report(0, "onWillStartLoadingMap");
          report(0, "onDidFinishLoadingStyle");
          report(0, "onDidFinishLoadingMap");
          // Drawing a map's tiles takes a renderer a while: the map is reported drawn a second later.
          report(1000, "onDidFinishRenderingFrame", true);
          report(1000, "onDidFinishRenderingMap", true);
          return null;
        case "getStyleJson": return styleJson;
        case "getStyleUri": return "";
        case "isFullyLoaded": return styleLoaded;
        case "jumpTo":
          moveCamera(a[0], a[1], a[3], a[2], a[4]);
          return null;
        case "easeTo":
        case "flyTo":
          moveCamera(a[0], a[1], a[2], a[3], a[4]);
          report(0, "onCameraDidChange", true);
          return null;
        case "getCameraPosition": return camera;
        case "getCameraForLatLngBounds": {
          LatLngBounds bounds = (LatLngBounds) a[0];
          return position(bounds.getCenter(), camera.zoom, (double) a[3], (double) a[2], camera.padding);
        }
        case "setLatLng":
          moveCamera(a[0], camera.zoom, camera.bearing, camera.tilt, null);
          return null;
        case "getLatLng": return camera.target;
        case "setZoom":
          moveCamera(null, a[0], camera.bearing, camera.tilt, null);
          return null;
        case "getZoom": return camera.zoom;
        case "setBearing":
          moveCamera(null, camera.zoom, a[0], camera.tilt, null);
          return null;
        case "getBearing": return camera.bearing;
        case "setPitch":
          moveCamera(null, camera.zoom, camera.bearing, a[0], null);
          return null;
        case "getPitch": return camera.tilt;
        case "setMinZoom": minZoom = (double) a[0]; return null;
        case "getMinZoom": return minZoom;
        case "setMaxZoom": maxZoom = (double) a[0]; return null;
        case "getMaxZoom": return maxZoom;
        case "getMaxPitch": return 60.0;
        case "addLayer": layers.add((Layer) a[0]); return null;
        case "addLayerAt": layers.add(Math.min((int) a[1], layers.size()), (Layer) a[0]); return null;
        case "addLayerBelow":
        case "addLayerAbove": {
          int at = layerIndex((String) a[1]);
          layers.add(at < 0 ? layers.size() : method.getName().equals("addLayerAbove") ? at + 1 : at, (Layer) a[0]);
          return null;
        }
        case "getLayers": return new ArrayList<>(layers);
        case "getLayer": {
          int at = layerIndex((String) a[0]);
          return at < 0 ? null : layers.get(at);
        }
        case "removeLayer": return a[0] instanceof String ? layers.removeIf(l -> l.getId().equals(a[0])) : layers.remove(a[0]);
        case "removeLayerAt": return (int) a[0] < layers.size() && layers.remove((int) a[0]) != null;
        case "addSource": sources.add((Source) a[0]); return null;
        case "getSources": return new ArrayList<>(sources);
        case "getSource": {
          int at = sourceIndex((String) a[0]);
          return at < 0 ? null : sources.get(at);
        }
        case "removeSource": return a[0] instanceof String ? sources.removeIf(s -> s.getId().equals(a[0])) : sources.remove(a[0]);
        case "addImages":
          for (Object image : (Object[]) a[0]) images.add(ReflectionHelpers.getField(image, "name"));
          return null;
        case "removeImage": images.remove(a[0]); return null;
        case "getContentPadding": return camera.padding;
        case "queryRenderedFeatures": return Collections.<Feature>emptyList();
        case "pixelForLatLng": return new PointF();
        case "latLngForPixel": return camera.target;
        case "getDensityDependantRectangle": return a[0];
        case "getPixelRatio": return view.getResources().getDisplayMetrics().density;
        case "getMetersPerPixelAtLatitude": return 1.0;
        case "addMarker":
        case "addPolyline":
        case "addPolygon": return ++annotations;
        case "addMarkers":
        case "addPolylines":
        case "addPolygons": {
          long[] ids = new long[((List<?>) a[0]).size()];
          for (int i = 0; i < ids.length; i++) ids[i] = ++annotations;
          return ids;
        }
        case "queryPointAnnotations":
        case "queryShapeAnnotations": return new long[0];
        case "destroy": destroyed = true; return null;
        case "isDestroyed": return destroyed;
        case "toString": return "NativeMapStandIn";
        case "hashCode": return System.identityHashCode(proxy);
        case "equals": return proxy == a[0];
        default: {
          Class<?> type = method.getReturnType();
          if (type == boolean.class) return false;
          if (type == double.class) return 0.0;
          if (type == float.class) return 0f;
          if (type == int.class) return 0;
          if (type == long.class) return 0L;
          return null;
        }
      }
    }
  }

  /** A style source without its native half: keeps its id and the GeoJSON last set on it. */
  @Implements(Source.class)
  public static class ShadowSource {
    String id;
    public Object data;

    @Implementation
    protected String nativeGetId() {
      return id;
    }
  }

  @Implements(GeoJsonSource.class)
  public static class ShadowGeoJsonSource extends ShadowSource {
    @Implementation
    protected void initialize(String id, Object options) {
      this.id = id;
    }

    @Implementation
    protected void nativeSetFeatureCollection(FeatureCollection features) {
      data = features;
    }

    @Implementation
    protected void nativeSetFeature(Feature feature) {
      data = feature;
    }

    @Implementation
    protected void nativeSetGeoJsonString(String json) {
      data = json;
    }
  }

  /** A style layer without its native half: keeps its id and the properties set on it. */
  @Implements(Layer.class)
  public static class ShadowLayer {
    String id;
    public final java.util.Map<String, Object> properties = new java.util.HashMap<>();

    @Implementation
    protected String nativeGetId() {
      return id;
    }

    @Implementation
    protected void nativeSetLayoutProperty(String name, Object value) {
      properties.put(name, value);
    }

    @Implementation
    protected void nativeSetPaintProperty(String name, Object value) {
      properties.put(name, value);
    }

    @Implementation
    protected Object nativeGetVisibility() {
      return properties.getOrDefault("visibility", "visible");
    }
  }

  @Implements(SymbolLayer.class)
  public static class ShadowSymbolLayer extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      this.id = id;
    }
  }

  @Implements(CircleLayer.class)
  public static class ShadowCircleLayer extends ShadowLayer {
    @Implementation
    protected void initialize(String id, String sourceId) {
      this.id = id;
    }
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
