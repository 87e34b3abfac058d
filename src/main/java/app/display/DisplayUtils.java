/*
 * Wraps two Display calls that fill a caller-supplied object, so each returns a fresh Point or
 * DisplayMetrics instead.
 */
package app.display;

import logging.LogTag;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public abstract class DisplayUtils {
    private static final String TAG = LogTag.PREFIX + "DisplayMetricsUtility";

    public static Point getRealSize(Display display) {
        Point size = new Point();
        // Reports the full display size without subtracting window decoration areas.
        display.getRealSize(size);
        return size;
    }

    public static DisplayMetrics getRealMetrics(Display display) {
        DisplayMetrics result = new DisplayMetrics();
        display.getRealMetrics(result);
        return result;
    }
}
