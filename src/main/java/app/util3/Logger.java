/*
 * Static logging facade whose methods take a tag and a message, some also a Throwable cause. Only
 * showToast has an effect: it builds an Android Toast for the given duration type and shows it.
 */
package app.util3;

import android.content.Context;
import android.widget.Toast;

public abstract class Logger {

    // Logging is disabled: all log methods and the silent toast do nothing.

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logWarningWithCause(String tag, String message, Throwable cause) {
    }

    public static void debug(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable cause) {
    }

    public static void logErrorWithCause(String tag, String message, Throwable cause) {
    }

    public static void showToastSilent(Context context, String message, int toastDurationType) {
    }

    public static void showToast(Context context, String message, int toastDurationType) {
        // The duration type goes unchanged to Toast.makeText, for example Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, message, toastDurationType).show();
    }
}
