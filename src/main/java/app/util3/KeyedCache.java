/*
 * Holds a duration in milliseconds and an insertion-ordered LinkedHashMap of entries, both set in
 * the constructor.
 */
package app.util3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyedCache {
    private final long durationMillis;
    private final Map entries;

    public KeyedCache(long durationMillis) {
        this.durationMillis = durationMillis;
        this.entries = new LinkedHashMap();
    }
}
