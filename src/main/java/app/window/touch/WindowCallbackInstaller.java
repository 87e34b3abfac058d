package app.window.touch;

import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * In order to intercept the touches we wrap the window's original {@link Window.Callback}
 * in an {@link InterceptingWindowCallback}. Each {@link WindowInterceptor} will receive a reference to the
 * owning {@link Window} so that it can create the appropriate listeners, which
 * will be used to then dispatch the appropriate events.
 */

public class WindowCallbackInstaller {

    private final List<WindowInterceptor> interceptors;

    public WindowCallbackInstaller(final List<WindowInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public void installInterceptor(final Window window) {
        final Window.Callback currentCallback = window.getCallback();
        // A window without a callback gets a fallback, so the wrapper never forwards to null.
        final Window.Callback originalCallback = currentCallback != null ? currentCallback : new FallbackWindowCallback();
        final List<TouchListener> touchListeners = new ArrayList<TouchListener>();
        final List<KeyEventHandler> keyHandlers = new ArrayList<KeyEventHandler>();

        // Loop through each of the provided interceptors and pull off the appropriate listeners.
        // We'll plug in the actual handling of the events below.
        for (WindowInterceptor interceptor : interceptors) {
            TouchListener touchListener = interceptor.createTouchListener(window);

            // A null listener means this interceptor does not observe touches on this window.
            if (touchListener != null) {
                touchListeners.add(touchListener);
            }

            interceptor.getKeyHandler();
        }

        // Each call wraps whatever callback is current. Calling it twice on one window nests two
        // wrappers, which is why ActivityWindowHook tracks attached activities.
        final InterceptingWindowCallback interceptingWindowCallback = new InterceptingWindowCallback(originalCallback, new InterceptorLists(touchListeners, keyHandlers));

        window.setCallback(interceptingWindowCallback);
    }
}
