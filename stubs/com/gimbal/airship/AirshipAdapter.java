// Stand-in for the Gimbal Airship adapter: keeps its started state and region-tracking flags.
package com.gimbal.airship;

import android.content.Context;

public class AirshipAdapter {
    private static AirshipAdapter instance;
    private boolean started;
    private String apiKey;
    private boolean trackCustomEntryEvent;
    private boolean trackCustomExitEvent;
    private boolean trackRegionEvent;

    private AirshipAdapter() {}

    public static synchronized AirshipAdapter shared(Context context) {
        if (instance == null) instance = new AirshipAdapter();
        return instance;
    }

    /**
     * Unlike the real adapter, the key is only stored, never given to Gimbal.setApiKey, before
     * both report started.
     */
    public synchronized void start(String gimbalApiKey) {
        apiKey = gimbalApiKey;
        started = true;
        com.gimbal.android.Gimbal.start();
    }

    public synchronized void stop() {
        started = false;
        com.gimbal.android.Gimbal.stop();
    }

    public synchronized boolean isStarted() { return started; }

    public synchronized void setShouldTrackCustomEntryEvent(boolean value) { trackCustomEntryEvent = value; }

    public synchronized void setShouldTrackCustomExitEvent(boolean value) { trackCustomExitEvent = value; }

    public synchronized void setShouldTrackRegionEvent(boolean value) { trackRegionEvent = value; }
}
