/*
 * Four startup stages, three of which carry an event name under android.application or
 * android.activity. ACTIVITY_RESUMED has none, so getEventName returns null for it and callers
 * must handle that.
 */
package app.lifecycle.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StartupEvent {
    APPLICATION_CREATE("android.application.on_create"),
    ACTIVITY_CREATE("android.activity.on_create"),
    ACTIVITY_START("android.activity.on_start"),
    ACTIVITY_RESUMED(null);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String eventName;

    StartupEvent(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return this.eventName;
    }

}
