/*
 * Restyles an AlertDialog that is showing by finding framework views by their id names. It
 * optionally sets the title's text appearance and, if present, the title divider's background
 * color; any exception is caught and logged.
 */
package app.util3;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.resources2.ColorIds;
import app.resources2.StyleResources;

public abstract class DialogBranding {

    public static void brand(AlertDialog dialog, boolean themeAll) {
        // Returns early because both views are found through the window's decor view.
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return;
        }

        try {
            Resources resources = dialog.getContext().getResources();

            // Theme the title
            if (themeAll) {
                int titleId = resources.getIdentifier("alertTitle", "id", "android");
                TextView title = dialog.getWindow().getDecorView().findViewById(titleId);
                // If no title view is found, the exception is caught below and the divider step is
                // skipped.
                title.setTextAppearance(StyleResources.ALERT_TITLE_STYLE);
            }

            // Theme the title divider.
            int titleDividerId = resources.getIdentifier("titleDivider", "id", "android");
            View titleDivider = dialog.getWindow().getDecorView().findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(resources.getColor(ColorIds.DIVIDER_COLOR));
            }
        } catch (Exception e) {
            // On failure the dialog is left as it is.
            Logger.logErrorWithCause("AlertDialogBranding", "Failed to brand alert dialog", e);
        }
    }
}
