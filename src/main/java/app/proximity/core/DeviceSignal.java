/*
 * Holds one device's RSSI smoothing state, which SmoothingFilter fills and reads while locking the
 * instance. samples keeps raw Sample readings with their clock times, smoothed keeps the Integer
 * values averaged into the result, and smoothedRssi is the latest accepted value. All of these
 * RSSI values are scaled by 1000.
 */
package app.proximity.core;

import common.SettingsStore;

import java.util.ArrayList;

import util.Clock;

public final class DeviceSignal {

    public Clock clock;

    public SettingsStore filter;

    public ArrayList samples;

    public ArrayList smoothed;

    // consecutive readings that deviated strongly from the smoothed value
    public int sampleCount;

    public Integer smoothedRssi;

    public DeviceSignal(Clock clock, SettingsStore filter) {
        this.clock = clock;
        this.filter = filter;
        this.sampleCount = 0;
        this.samples = new ArrayList();
        this.smoothed = new ArrayList();
    }

    // Nested type: Sample
    public final class Sample {
        public long timestamp;

        public int rssi;

        public Sample(int rssi, long timestampMs) {
            this.rssi = rssi;
            this.timestamp = timestampMs;
        }
    }
}
