// Stand-in for the Gimbal v4 Android SDK: keeps the API key and the started state.
package com.gimbal.android;

import android.app.Application;

public final class Gimbal {
    private static volatile String apiKey;
    private static volatile boolean started;

    private Gimbal() {}

    public static void setApiKey(Application application, String key) { apiKey = key; }

    public static boolean isStarted() { return started; }

    public static void start() { started = true; }

    public static void stop() { started = false; }
}
