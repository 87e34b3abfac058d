/*
 * Declares one way to obtain an ActivityMetrics snapshot for a given Activity.
 */
package app.display;

import android.app.Activity;

public interface MetricsProvider {
    ActivityMetrics getMetrics(Activity activity);
}
