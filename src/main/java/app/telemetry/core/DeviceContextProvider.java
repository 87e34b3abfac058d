/*
 * Gives the SDK its session settings, a device description and current network and screen data.
 * Session settings come from the SdkSettings singleton on every call. The device description is
 * built once, together with its storage backend, and then cached. Network status reads the
 * SessionManager singleton and refreshes it first when its data is stale.
 */
package app.telemetry.core;

import app.display.ActivityMetrics;
import app.environment.DeviceInfo;
import app.environment.NetworkStatus2;
import app.environment.SdkEnvironment;
import app.environment.SessionConfig;
import app.environment.StorageBackend;
import app.locator.StorageLocator;
import app.session.SessionManager;
import app.session.StorageFactory;
import app.util.SystemInfo;
import app.util4.SdkSettings;

import android.content.Context;
import android.os.Build;

public class DeviceContextProvider implements SdkEnvironment {
    private final Context context;
    private DeviceInfo deviceInfo = null;

    public DeviceContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return SessionConfigMapper.toSessionConfig(SdkSettings.getInstance());
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // The first call builds the description; later calls return the same instance.
        if (deviceInfo == null) {
            deviceInfo = buildDeviceInfo();
        }
        return deviceInfo;
    }

    @Override
    public NetworkStatus2 getNetworkStatus() {
        SessionManager session = SessionManager.getInstance();
        // The session is refreshed only when its last update is more than 5000 ago, as measured by
        // getTimeSinceLastUpdate.
        if (session.getTimeSinceLastUpdate() > 5000L) {
            session.update();
        }
        ActivityMetrics metrics = session.getActivityMetrics();
        // Without activity metrics, both screen dimensions are reported as -1.
        int width = metrics == null ? -1 : metrics.getScreenWidth();
        int height = metrics == null ? -1 : metrics.getScreenHeight();

        return new NetworkStatus2(width, height,
                session.networkType,
                session.networkSubtype,
                session.carrierName);
    }

    private DeviceInfo buildDeviceInfo() {
        // Built once, because buildDeviceInfo is reached only through the cached getDeviceInfo.
        StorageBackend backend = new StorageFactory(context, new StorageLocator()).create();
        return new DeviceInfo(
                Build.MANUFACTURER,
                Build.MODEL,
                SystemInfo.INSTANCE.getDeviceId(context),
                "Android",
                Build.VERSION.RELEASE,
                context.getPackageName(),
                backend
        );
    }
}
