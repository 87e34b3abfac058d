// Stand-in for Adobe Experience Platform Mobile SDK (core): keeps the configuration, the registered
// extensions and the lifecycle state in memory; tracked states and actions go to the log (no network).
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static final List<Class<?>> extensions = new ArrayList<>();
    private static boolean lifecycleRunning;

    private MobileCore() {}

    public static void setApplication(Application app) { application = app; }

    public static void setLogLevel(LoggingMode mode) { logLevel = mode; }

    public static void configureWithAppID(String id) { appId = id; }

    public static void registerExtensions(List<Class<?>> list, AdobeCallback<Object> completion) {
        synchronized (extensions) {
            for (Class<?> c : list) if (!extensions.contains(c)) extensions.add(c);
        }
        if (completion != null) completion.call(null);
    }

    public static void trackState(String state, Map<String, String> contextData) {}

    public static void trackAction(String action, Map<String, String> contextData) {
        android.util.Log.d("MobileCore", "trackAction " + action + " " + contextData);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) { lifecycleRunning = true; }

    public static void lifecyclePause() { lifecycleRunning = false; }
}
