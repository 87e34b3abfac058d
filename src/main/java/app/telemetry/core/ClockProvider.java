/*
 * Builds Clock instances whose time is the offset of TimeSources.DEFAULT added to the milliseconds
 * since boot from SystemClock.elapsedRealtime.
 */
package app.telemetry.core;

import app.clock.RelativeClock;
import app.clock.TimeSources;
import app.time.Clock;

import android.os.SystemClock;

public class ClockProvider {
    public Clock createClock() {
        return new ServerClock(TimeSources.DEFAULT);
    }

    /**
     * The offset is fetched on every call rather than captured at construction.
     */
    private static class ServerClock implements Clock {
        private final RelativeClock clock;

        private ServerClock(RelativeClock clock) {
            this.clock = clock;
        }

        // Offset of the relative clock applied to the device's elapsed realtime.
        @Override
        public long now() {
            return clock.getOffset() + SystemClock.elapsedRealtime();
        }
    }
}
