package com.velverel.playbytr.explore;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Play services' fused location provider is a device service, which Robolectric doesn't have: this
 * stand-in client hands on the fixes of Android's network location provider (Robolectric's
 * ShadowLocationManager, where a test gives them) as the fused provider's results, on the looper
 * asked for; its other calls are not made by the app. Play services count as installed.
 */
@Implements(LocationServices.class)
public class ShadowFusedLocation {
  @Implementation
  protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    LocationManager manager = context.getSystemService(LocationManager.class);
    Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    return (FusedLocationProviderClient) Proxy.newProxyInstance(
        FusedLocationProviderClient.class.getClassLoader(), new Class<?>[] {FusedLocationProviderClient.class},
        (proxy, method, args) -> {
          if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[2] instanceof Looper) {
            LocationCallback callback = (LocationCallback) args[1];
            LocationListener listener =
                (Location location) -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            listeners.put(callback, listener);
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
            return Tasks.forResult(null);
          }
          if (method.getName().equals("removeLocationUpdates") && args[0] instanceof LocationCallback) {
            LocationListener listener = listeners.remove(args[0]);
            if (listener != null) manager.removeUpdates(listener);
            return Tasks.forResult(null);
          }
          if (method.getDeclaringClass() == Object.class) return method.invoke(listeners, args);
          throw new UnsupportedOperationException(method.getName());
        });
  }

  @Implements(GoogleApiAvailability.class)
  public static class Installed {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
      return ConnectionResult.SUCCESS;
    }
  }

  /** The device's geocoder (a service of Google's on a device): every place lies in the postal code a test gives. */
  @Implements(Geocoder.class)
  public static class Geocoding {
    public static String postalCode;

    @Implementation
    protected static boolean isPresent() {
      return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      Address address = new Address(Locale.US);
      address.setLatitude(latitude);
      address.setLongitude(longitude);
      address.setPostalCode(postalCode);
      return Collections.singletonList(address);
    }
  }
}
