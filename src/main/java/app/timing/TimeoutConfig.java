/*
 * Holds a fixed nine-minute timeout.
 */
package app.timing;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeoutConfig {
    /**
     * Kotlin stores a Duration as an encoded long, so this value is not plain milliseconds.
     */
    private static final long timeout = DurationKt.toDuration(9, DurationUnit.MINUTES);

    public static final long getTimeout() {
        return timeout;
    }
}
