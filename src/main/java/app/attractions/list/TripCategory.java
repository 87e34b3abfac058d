/*
 * Enumerates four trip categories, including an UNKNOWN value, with a Kotlin entries list.
 */
package app.attractions.list;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TripCategory {
    DINING,
    SHOWS,
    TO_DO,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
