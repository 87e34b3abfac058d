/*
 * Stands in as a window's callback. Touch events go to each registered listener in list order and
 * then to the wrapped callback. Key events reach the wrapped callback when the key handler list is
 * empty. Every other callback method forwards its arguments and return value unchanged.
 */
package app.window.touch;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Wraps the original window callback and passes in the dispatch methods for touch and key-based events.
 */
public class InterceptingWindowCallback implements Window.Callback {

    /**
     * The window's previous callback; it decides every return value, so wrapping never changes
     * whether an event counts as consumed.
     */
    private final Window.Callback delegate;
    /**
     * Lists read on every key and touch dispatch; this class never changes them.
     */
    private final InterceptorLists handlers;

    public InterceptingWindowCallback(Window.Callback delegate, InterceptorLists handlers) {
        this.delegate = delegate;
        this.handlers = handlers;
    }

    /**
     * Generic motion events, like trackball events below, skip the listeners entirely.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent bundle) {
        return delegate.dispatchGenericMotionEvent(bundle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent bundle) {
        for (KeyEventHandler handler : handlers.getKeyHandlers()) {
            // A registered key handler is not supported and fails with a NullPointerException.
            throw null;
        }

        // With no key handlers registered, the loop body never runs and the event goes straight to
        // the wrapped callback.
        return delegate.dispatchKeyEvent(bundle);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent bundle) {
        return delegate.dispatchKeyShortcutEvent(bundle);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent bundle) {
        return delegate.dispatchPopulateAccessibilityEvent(bundle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent bundle) {
        // Listeners return nothing, so they observe the touch but cannot consume it; all of them
        // run before the wrapped callback, and one that throws stops the event from reaching it.
        for (TouchListener touchListener : handlers.getTouchListeners()) {
            touchListener.onTouch(bundle);
        }

        // Whatever the wrapped callback returns, true or false, is passed back as the consumed
        // result.
        return delegate.dispatchTouchEvent(bundle);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent bundle) {
        return delegate.dispatchTrackballEvent(bundle);
    }

    /**
     * Action mode, panel and menu methods forward unchanged, so only the wrapped callback sees
     * menus and action modes.
     */
    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return delegate.onMenuItemSelected(featureId, menuItem);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        delegate.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        delegate.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the wrapped callback's action mode, passing a null from it through as is.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    /**
     * The wrapped callback receives the same list and fills in any shortcut groups itself.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        delegate.onProvideKeyboardShortcuts(data, menu, deviceId);
    }
}
