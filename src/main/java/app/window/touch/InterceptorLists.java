/*
 * Pairs the touch listeners and key handlers given to InterceptingWindowCallback and exposes them
 * only as read-only views.
 */
package app.window.touch;

import java.util.Collections;
import java.util.List;

/**
 * Holds the unmodifiable collections of touch listeners and key handlers.
 */
public class InterceptorLists {

    private final List<TouchListener> touchListeners;
    private final List<KeyEventHandler> keyHandlers;

    public InterceptorLists(
            List<TouchListener> touchListeners,
            List<KeyEventHandler> keyHandlers) {
        // Wraps without copying, so later changes to the caller's lists still show through; a null
        // list throws NullPointerException.
        this.touchListeners = Collections.unmodifiableList(touchListeners);
        this.keyHandlers = Collections.unmodifiableList(keyHandlers);
    }

    public List<KeyEventHandler> getKeyHandlers() {
        return keyHandlers;
    }

    public List<TouchListener> getTouchListeners() {
        return touchListeners;
    }
}
