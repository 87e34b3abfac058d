/*
 * Inflates the find-my-room screen, optionally into a parent, and finds its views once, in the
 * constructor. The toolbar's three views sit in a nested holder; the rest are fields of the
 * binding itself. Callers reach the whole tree through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/**
 * Binding for the activity_find_my_room layout: the toolbar, the hotel picker, the room number, the
 * find button's group and the progress bar.
 */
public final class ActivityFindMyRoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbarLayout;

    @NonNull
    public final TextView hotelSelector;

    @NonNull
    public final EditText roomNumberInput;

    @NonNull
    public final LinearLayout findMyRoomButtonGroup;

    @NonNull
    public final Button findMyRoomButton;

    @NonNull
    public final ProgressBar progressBar;

    /** The included toolbar: its bar, back button and title. */
    public static final class Toolbar {
        @NonNull
        public final LinearLayout toolbar;

        @NonNull
        public final ImageButton backButton;

        @NonNull
        public final TextView title;

        /**
         * These lookups run on the screen's root, not on an included toolbar view, so each id
         * resolves to the first match anywhere on the screen.
         */
        private Toolbar(@NonNull View root) {
            toolbar = root.findViewById(R.id.toolbar);
            backButton = root.findViewById(R.id.backButton);
            title = root.findViewById(R.id.title);
        }
    }

    private ActivityFindMyRoomBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Built from the same root as the other fields; the order of lookups does not matter,
        // because all the views already exist after inflation.
        toolbarLayout = new Toolbar(rootView);
        hotelSelector = rootView.findViewById(R.id.hotelSelector);
        roomNumberInput = rootView.findViewById(R.id.roomNumberInput);
        findMyRoomButtonGroup = rootView.findViewById(R.id.findMyRoomButtonGroup);
        findMyRoomButton = rootView.findViewById(R.id.findMyRoomButton);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFindMyRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindMyRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root's LayoutParams be built from the layout's attributes,
        // while false keeps the inflater from adding the view; adding is done explicitly below.
        View root = inflater.inflate(R.layout.activity_find_my_room, parent, false);
        // A true flag needs a non-null parent, or addView fails on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityFindMyRoomBinding((LinearLayout) root);
    }
}
