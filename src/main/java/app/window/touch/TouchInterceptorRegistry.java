package app.window.touch;

import android.app.Activity;
import android.app.Application;

import java.util.List;

public class TouchInterceptorRegistry {

    private ActivityWindowHook hook;

    /**
     * Register for changes on the current page (foreground),
     * and register listeners to dispatch events received.
     */
    public void register(Application application, Activity currentActivity, List<WindowInterceptor> interceptors) {

        // An empty list registers nothing and leaves any earlier hook in place.
        if (interceptors.size() > 0) {

            // Only the most recent hook is kept, and only that one is removed by unregister.
            hook = ActivityWindowHook.create(new WindowCallbackInstaller(interceptors), currentActivity);

            application.registerActivityLifecycleCallbacks(hook);
        }
    }

    /**
     * When we close up shop, we need to unregister the ActivityWindowHook similar to how we had to register
     * it in the first place.
     */
    public void unregister(Application application) {
        // Calling this twice, or before register, does nothing.
        if (hook != null) {
            application.unregisterActivityLifecycleCallbacks(hook);

            hook = null;
        }
    }
}
