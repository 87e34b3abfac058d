/*
 * Two scaling modes, FILL and FIT, with a private EnumEntries list.
 */
package app.layout;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScaleMode {
    FILL,
    FIT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
