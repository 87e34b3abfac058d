package app.core;

import android.app.Activity;

public abstract class ActivityHelper {

    /**
     * Returns the controller for the given Activity and container ID.
     *
     * @param activity The Activity to look up.
     * @param containerId The container ID.
     * @return The controller for the provided Activity.
     */
    public static final ScreenController createForActivity(Activity activity, int containerId) {
        // Only forwards to ScreenControllers.find, with the activity and container id passed
        // unchanged.
        return ScreenControllers.find(activity, containerId);
    }
}
