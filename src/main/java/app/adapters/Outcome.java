/*
 * Two-valued result enum, with entries holding its constants as a Kotlin EnumEntries list.
 */
package app.adapters;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Outcome {
    SUCCESS,
    FAILURE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
