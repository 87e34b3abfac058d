package app.window.touch;

import android.view.Window;

/**
 * Supplies the touch listener for a window and a key handler.
 */
public interface WindowInterceptor {

    /**
     * Called once each time a window is wrapped. May return null to skip touches.
     */
    TouchListener createTouchListener(Window window);

    KeyEventHandler getKeyHandler();
}
