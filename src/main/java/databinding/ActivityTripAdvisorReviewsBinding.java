/*
 * Inflates the reviews screen, optionally into a parent, and finds its toolbar, place name,
 * summary and reviews container once, in the constructor.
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

/** Binding for the activity_trip_advisor_reviews layout: the toolbar, the place's name and rating, and its reviews. */
public final class ActivityTripAdvisorReviewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final TextView placeName;

    @NonNull
    public final TextView placeSummary;

    /**
     * A plain LinearLayout rather than a list view, so reviews appear as its child views, with no
     * recycling.
     */
    @NonNull
    public final LinearLayout reviewsList;

    /** The toolbar: its bar, back button and title. */
    public static final class ToolbarBinding {
        @NonNull
        public final LinearLayout toolbar;

        @NonNull
        public final ImageButton backButton;

        @NonNull
        public final TextView title;

        /**
         * Searched from the screen's root, so each id resolves to the first match on the whole
         * screen.
         */
        private ToolbarBinding(@NonNull View root) {
            toolbar = root.findViewById(R.id.toolbar);
            backButton = root.findViewById(R.id.backButton);
            title = root.findViewById(R.id.title);
        }
    }

    private ActivityTripAdvisorReviewsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbarBinding = new ToolbarBinding(rootView);
        placeName = rootView.findViewById(R.id.placeName);
        placeSummary = rootView.findViewById(R.id.placeSummary);
        reviewsList = rootView.findViewById(R.id.reviewsList);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripAdvisorReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripAdvisorReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams for the root, and false keeps the inflater from adding
        // it. When attachToParent is true, the view is added just below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_trip_advisor_reviews, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws.
        return new ActivityTripAdvisorReviewsBinding((LinearLayout) root);
    }
}
