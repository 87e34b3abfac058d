/*
 * Binds a navigation bar layout: a ConstraintLayout root with a barrier, back and menu buttons, a
 * divider, a title and a FrameLayout. inflate creates the tree from ResourceIds.navigationBar
 * detached, adds it to parent on request, and passes it to bind. bind checks the six children in a
 * fixed order. It either returns a binding whose root and container are the same view, or throws
 * naming the first child not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class NavigationBarBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Barrier barrier;
    public final ConstraintLayout container;
    public final ImageButton backButton;
    /**
     * Typed as a plain View, so any view class may carry the divider ID.
     */
    public final View divider;
    public final ImageButton menuButton;
    public final TextView titleText;
    /**
     * This is the last view bind looks up. If only it is missing, the exception names
     * ViewIds.contentFrame.
     */
    public final FrameLayout contentFrame;

    private NavigationBarBinding(
        ConstraintLayout root,
        Barrier barrier,
        ConstraintLayout container,
        ImageButton backButton,
        View divider,
        ImageButton menuButton,
        TextView titleText,
        FrameLayout contentFrame
    ) {
        this.root = root;
        this.barrier = barrier;
        this.container = container;
        this.backButton = backButton;
        this.divider = divider;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
    }

    public static NavigationBarBinding bind(View view) {
        int id = ViewIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            // Cast right after the barrier is found. A non-ConstraintLayout root that contains a
            // barrier therefore throws ClassCastException before any further lookup.
            ConstraintLayout container = (ConstraintLayout) view;
            id = ViewIds.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = ViewIds.divider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = ViewIds.menuButton;
                    ImageButton menuButton = ViewBindings.findChildViewById(view, id);
                    if (menuButton != null) {
                        // The title uses ViewIds.navigationTitle. If the four views before it
                        // exist and it does not, id holds this value at the throw.
                        id = ViewIds.navigationTitle;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ViewIds.contentFrame;
                            FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
                            if (contentFrame != null) {
                                return new NavigationBarBinding(
                                    container,
                                    barrier,
                                    container,
                                    backButton,
                                    divider,
                                    menuButton,
                                    titleText,
                                    contentFrame
                                );
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static NavigationBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. When attachToParent is true it must
        // be non-null for addView.
        View root = inflater.inflate(ResourceIds.navigationBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
