/*
 * Three launch kinds, cold, warm and hot, each carrying a lowercase label returned by getLabel,
 * plus a Kotlin entries list.
 */
package app.lifecycle.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LaunchTemperature {
    COLD("cold"),
    WARM("warm"),
    HOT("hot");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    LaunchTemperature(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

}
