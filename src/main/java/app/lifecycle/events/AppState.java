/*
 * Two application states, foreground and background, each carrying a lowercase label returned by
 * getLabel, plus a Kotlin entries list.
 */
package app.lifecycle.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppState {
    FOREGROUND("foreground"),
    BACKGROUND("background");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    AppState(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

}
