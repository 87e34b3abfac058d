/*
 * Smooths RSSI readings per device: each reading is stored, checked against the last accepted
 * value, and the mean of a short window is returned. Device state lives in DeviceSignal objects
 * created on first use and kept in a map. The map lock is held only for the lookup, and the
 * per-device lock covers the rest. The window size comes from the settings store, defaulting to 3,
 * and a gap of 2000 ms or more clears a device's history.
 */
package app.proximity.core;

import common.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.Clock;

public final class SmoothingFilter {
    /**
     * Keyed by device id. Entries are created on demand and not removed here.
     */
    public HashMap signalsByDevice;

    public Clock clock;

    public SettingsStore filter;

    public SmoothingFilter(Clock clock, SettingsStore filter) {
        this.clock = clock;
        this.filter = filter;
        this.signalsByDevice = new HashMap();
    }

    // Records the reading for the device and returns its smoothed RSSI, or null when none is known yet.
    public final Integer smoothRssi(int rssi, String deviceId) {

        DeviceSignal deviceSignal;
        synchronized (this.signalsByDevice) {
            deviceSignal = (DeviceSignal) this.signalsByDevice.get(deviceId);

            if (deviceSignal == null) {
                deviceSignal = new DeviceSignal(this.clock, this.filter);
                this.signalsByDevice.put(deviceId, deviceSignal);
            }
        }

        Integer num;
        synchronized (deviceSignal) {

            // readings are kept scaled by 1000
            int rssiUnsmoothed = rssi * 1000;

            // An rssi of -20 gives -20000, which is at or above -25000 and so takes this branch.
            // An rssi of -30 gives -30000 and is recorded.
            if (rssiUnsmoothed >= -25000) {

                // such readings are not recorded; the last smoothed value is returned
                num = deviceSignal.smoothedRssi;

                if (num != null) {
                    num = num.intValue() / 1000;
                }
            } else {

                long timestamp = deviceSignal.clock.now();

                if (deviceSignal.samples.size() > 0) {

                    ArrayList arrayList = deviceSignal.samples;

                    // The age test uses a fresh clock reading, not the timestamp taken just above.
                    if (deviceSignal.clock.now()
                            - ((DeviceSignal.Sample) arrayList.get(arrayList.size() - 1)).timestamp
                            >= 2000L) {

                        // the last reading is too old, start over
                        deviceSignal.smoothedRssi = null;
                        deviceSignal.smoothed.clear();
                        deviceSignal.samples.clear();
                        deviceSignal.sampleCount = 0;

                    } else {

                        int sampleSize = deviceSignal.samples.size();
                        SettingsStore store = deviceSignal.filter;

                        store.ensureLoaded();
                        // When the window is full, the oldest entry is dropped from each list
                        // before the new reading goes in.
                        if (sampleSize >= store.valueOrDefault(store.settings.getSmoothingWindow(), 3)) {

                            deviceSignal.samples.remove(0);
                        }

                        int size = deviceSignal.smoothed.size();
                        SettingsStore store2 = deviceSignal.filter;

                        store2.ensureLoaded();
                        if (size >= store2.valueOrDefault(store2.settings.getSmoothingWindow(), 3)) {
                            deviceSignal.smoothed.remove(0);
                        }
                    }
                }

                DeviceSignal.Sample currentReading = deviceSignal.new Sample(rssiUnsmoothed, timestamp);

                deviceSignal.samples.add(currentReading);

                // The first reading after a reset is accepted as is and returned unscaled, so -60
                // in gives -60 out.
                if (deviceSignal.samples.size() == 1) {

                    deviceSignal.smoothed.add(Integer.valueOf(rssiUnsmoothed));
                    deviceSignal.smoothedRssi = rssiUnsmoothed;

                    num = Integer.valueOf(rssiUnsmoothed / 1000);
                } else {

                    // A reading within 5 units of the last accepted value is accepted and resets
                    // the deviation count.
                    if (Math.abs(deviceSignal.smoothedRssi.intValue() - rssiUnsmoothed) < 5000) {

                        deviceSignal.smoothed.add(Integer.valueOf(rssiUnsmoothed));
                        deviceSignal.smoothedRssi = rssiUnsmoothed;
                        deviceSignal.sampleCount = 0;
                    } else if (++deviceSignal.sampleCount >= 3) {

                        // the deviation persisted, so the latest raw readings replace the smoothed ones
                        deviceSignal.sampleCount = 0;
                        deviceSignal.smoothedRssi = rssiUnsmoothed;
                        deviceSignal.smoothed.add(Integer.valueOf(rssiUnsmoothed));

                        int sampleCount = deviceSignal.samples.size();
                        int last = sampleCount - 1;
                        // Overwrites up to the last four positions, from max(size - 4, 0) to the
                        // end, with their raw readings.
                        int start = sampleCount - 4;

                        if (start < 0) {

                            start = 0;
                        }

                        for (int index = start; index <= last; index++) {

                            deviceSignal.smoothed.set(index, ((DeviceSignal.Sample) deviceSignal.samples.get(index)).rssi);
                        }
                    } else {

                        // A deviation not yet seen three times in a row repeats the last accepted
                        // value instead of the raw reading.
                        deviceSignal.smoothed.add(deviceSignal.smoothedRssi);
                    }

                    int sum = 0;

                    Iterator it = deviceSignal.smoothed.iterator();

                    while (it.hasNext()) {

                        sum += ((Integer) it.next()).intValue();
                    }

                    // Take window 3 and readings -60, -62 and -80 within 2 s. -60 returns -60. -62
                    // is within 5, so the list is -60000, -62000 and the result is -61. -80
                    // deviates by 18 and is held, giving -60000, -62000, -62000, a sum of -184000
                    // and a mean of -61333, returned as -61. Integer division truncates toward
                    // zero at both steps.
                    num = Integer.valueOf((sum / deviceSignal.smoothed.size()) / 1000);
                }
            }
        }
        return num;
    }
}
