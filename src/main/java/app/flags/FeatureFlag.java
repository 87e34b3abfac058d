/*
 * Defines feature flags, each pairing a string key with a default boolean; the only flag, for the
 * rewards barcode, defaults to off.
 */
package app.flags;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureFlag {
    REWARDS_BARCODE_ENABLED("rewards_barcode_enabled", false);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean defaultValue;
    private final String key;

    public final String getKey() {
        return this.key;
    }

    public final boolean getDefaultValue() {
        return this.defaultValue;
    }

    private FeatureFlag(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Returning the key means concatenation and logging show rewards_barcode_enabled rather than
     * the constant name.
     */
    @Override
    public String toString() {
        return this.key;
    }
}
