// Stand-in for Airship's in-app message manager: keeps the display interval the app sets.
package com.urbanairship.automation;

import java.util.concurrent.TimeUnit;

public class InAppMessageManager {
    private long displayIntervalMillis;

    public void setDisplayInterval(long time, TimeUnit timeUnit) {
        displayIntervalMillis = timeUnit.toMillis(time);
    }

    public long getDisplayInterval() {
        return displayIntervalMillis;
    }
}
