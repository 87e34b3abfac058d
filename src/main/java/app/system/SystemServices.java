/*
 * Hands out Android system service managers from one Context. The Bluetooth and location managers
 * are returned only after PermissionChecker grants the needed permissions, and are null otherwise
 * or when the lookup throws SecurityException. The Bluetooth adapter comes from that manager, with
 * any failure logged and null returned. The alarm, notification, power and Wi-Fi managers are
 * direct lookups with no permission check.
 */
package app.system;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import logging.Logger;
import logging.SystemLogger;

import permission.PermissionChecker;

public final class SystemServices
{
    /**
     * Static, so shared by every instance; both loggers are tagged with PermissionChecker's class
     * name.
     */
    public final static Logger logger = new Logger(PermissionChecker.class.getName());
    public final static SystemLogger systemLogger = new SystemLogger(PermissionChecker.class.getName());

    public final Context context;
    public final PermissionChecker permissionChecker;

    public SystemServices(final Context context, final PermissionChecker permissionChecker) {
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    public final AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Null when the manager is withheld or absent, or when any exception is thrown while getting
     * it or its adapter.
     */
    public final BluetoothAdapter getBluetoothAdapter()
    {
        BluetoothAdapter adapter = null;

        try {
            BluetoothManager manager = getBluetoothManager();

            if (manager != null) {
                adapter = manager.getAdapter();
            }
        }

        catch (Exception e) {
            Object[] args = {e};
            systemLogger.delegate.error("Failure while initializing BluetoothManager / BluetoothAdapter.", args);
        }

        return adapter;
    }

    public final BluetoothManager getBluetoothManager()
    {
        BluetoothManager manager = null;

        boolean permitted;

        // On API level S (31) and above, both fine location and BLUETOOTH_SCAN are needed; below
        // that, fine location alone suffices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            permitted = permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    && permissionChecker.hasPermission(Manifest.permission.BLUETOOTH_SCAN);
        }

        else
        {
            permitted = permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When not permitted, getSystemService is never called and null is returned.
        if (permitted) {
            try {
                manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }

            catch (SecurityException e) {
                // Access refused at runtime: no manager.
            }
        }

        return manager;
    }

    public final LocationManager getLocationManager()
    {
        LocationManager manager = null;

        try {
            // The permission check sits inside the try, so a SecurityException it throws also
            // yields null.
            if (permissionChecker.hasLocationPermission()) {
                manager = (LocationManager) context.getSystemService (Context.LOCATION_SERVICE);
            }
        }

        catch (SecurityException e) {
            // Access refused at runtime: no manager.
        }

        return manager;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final PowerManager getPowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public final WifiManager getWifiManager() {
        // Looked up through the application context, so the manager is not tied to the lifetime of
        // the given context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
