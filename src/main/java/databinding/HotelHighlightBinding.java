/*
 * Wraps an inflated hotel_highlight layout, whose root is a LinearLayout, and holds its toolbar
 * views. Both inflate overloads end in the second one. It inflates the view without attaching it
 * and adds it to the parent itself when asked. It then casts the root and builds ToolbarLayout,
 * which finds the bar, back button and title by ID beneath that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/** Binding for the hotel_highlight layout: its toolbar (the selector goes in fragment_container). */
public final class HotelHighlightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarLayout toolbarLayout;

    /** The toolbar: its bar, back button and title. */
    public static final class ToolbarLayout {
        @NonNull
        public final LinearLayout toolbar;

        @NonNull
        public final ImageButton backButton;

        @NonNull
        public final TextView toolbarTitle;

        /**
         * Each view is searched for anywhere beneath root with findViewById, not only among its
         * direct children, and no lookup is checked here.
         */
        private ToolbarLayout(@NonNull View root) {
            toolbar = root.findViewById(R.id.toolbar);
            backButton = root.findViewById(R.id.backButton);
            toolbarTitle = root.findViewById(R.id.toolbarTitle);
        }
    }

    private HotelHighlightBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbarLayout = new ToolbarLayout(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HotelHighlightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HotelHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so the inflater returns the layout's own root rather
        // than the parent. The parent then only supplies layout parameters.
        View root = inflater.inflate(R.layout.hotel_highlight, parent, false);
        // When this is true, parent must be non-null, since addView is called on it; the view
        // becomes its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root element is a LinearLayout.
        return new HotelHighlightBinding((LinearLayout) root);
    }
}
