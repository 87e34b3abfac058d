/*
 * Inflates or binds a layout with a LinearLayout root that holds a Toolbar and a FrameLayout
 * content area, and exposes both as final fields. Both inflate overloads end in bind, which checks
 * content_frame and then toolbar and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class ToolbarFrameBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout contentFrame;

    public final Toolbar toolbar;

    private ToolbarFrameBinding(
        LinearLayout rootView,
        FrameLayout contentFrame,
        Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ToolbarFrameBinding inflate(LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ToolbarFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the new root is returned and attached by hand. A null
        // parent with attachToParent set to true throws at addView.
        View root = inflater.inflate(ResourceIds.toolbar_frame, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return ToolbarFrameBinding.bind(root);
    }

    public static ToolbarFrameBinding bind(View rootView) {
        int id;
        // If both views are missing, id is still content_frame when the block is left, so the
        // message names that id.
        missingId: {

            id = ViewIds.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // throws a ClassCastException here.
            return new ToolbarFrameBinding((LinearLayout) rootView, contentFrame, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
