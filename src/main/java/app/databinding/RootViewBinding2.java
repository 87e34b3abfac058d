/*
 * Wraps a single root view with no child lookups; bind rejects a null view with a
 * NullPointerException whose message is rootView, and getRoot returns the wrapped view.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding2 implements ViewBinding {
    private final View rootView;

    private RootViewBinding2(View rootView) {
        this.rootView = rootView;
    }

    public static RootViewBinding2 bind(View view) {
        if (view != null) {
            return new RootViewBinding2(view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
