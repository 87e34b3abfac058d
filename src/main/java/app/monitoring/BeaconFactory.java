/*
 * Builds a default MonitoringConfiguration from a fixed application id and beacon URL; isOptedOut
 * always returns false.
 */
package app.monitoring;

public abstract class BeaconFactory {
    public static MonitoringConfiguration createDefaultBeacon() {
        return new ConfigurationBuilder("YOUR_APPLICATION_ID", "https://beacon.example/mbeacon").build();
    }

    public static boolean isOptedOut() {
        return false;
    }
}
