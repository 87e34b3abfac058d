/*
 * Installs an intercepting callback on each activity's window at most once while that activity
 * lives. It installs right away for the activity passed to create, then again on every resume, and
 * tracks attachments by each activity's identity hash. Destroying an activity drops its entry, so
 * the set holds only activities that were seen and not yet destroyed.
 */
package app.window.touch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Hooks into the lifecycle of an activity, providing an opportunity to install an intercepting
 * callback on its window through a {@link WindowCallbackInstaller}.
 */
public class ActivityWindowHook implements Application.ActivityLifecycleCallbacks {

    /**
     * Stores identity hashes, not activity references, so no activity is kept reachable from this
     * set.
     */
    private final Set<Integer> attachedWindows = new HashSet<>();
    private final WindowCallbackInstaller installer;

    private ActivityWindowHook(WindowCallbackInstaller installer) {
        this.installer = installer;
    }

    private int identityHash(Activity activity){
        return System.identityHashCode(activity);
    }

    private void attachIfNeeded(Activity activity) {
        int identityHash = identityHash(activity);

        // Resume fires on every return to the foreground, so this check keeps the same window from
        // being wrapped again each time.
        if (!attachedWindows.contains(identityHash)) {
            installer.installInterceptor(activity.getWindow());

            attachedWindows.add(identityHash);
        }
    }

    public static ActivityWindowHook create(WindowCallbackInstaller installer, Activity activity) {
        ActivityWindowHook hook = new ActivityWindowHook(installer);

        if (activity != null) {
            hook.attachIfNeeded(activity);
        }

        return hook;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Frees the hash so that a later activity which gets the same identity hash is attached
        // again.
        int identityHash = identityHash(activity);
        attachedWindows.remove(identityHash);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        attachIfNeeded(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
