package app.window.touch;

import android.view.MotionEvent;

/**
 * Handles the touch that occurred within a window.
 */
public interface TouchListener {

    /**
     * Called before the window's own callback handles the event. The listener cannot consume or
     * cancel it.
     */
    void onTouch(MotionEvent event);
}
