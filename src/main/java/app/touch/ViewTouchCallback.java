/*
 * Receives clicks and raw touch events, with their MotionEvent, for a View.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public interface ViewTouchCallback {
    void onViewClick(View view);

    void onViewTouch(View view, MotionEvent event);
}
