/*
 * Lists the screen orientations, with a Kotlin entries list built from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenOrientation {
    LANDSCAPE_TOP_TO_LEFT,
    LANDSCAPE_TOP_TO_RIGHT,
    PORTRAIT_TOP_UP,
    PORTRAIT_TOP_DOWN,
    ORIENTATION_UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
