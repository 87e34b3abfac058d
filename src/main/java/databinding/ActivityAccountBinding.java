/*
 * Finds the account screen's views once, when the layout is inflated, and keeps them as fields.
 * The header's button and title are looked up inside the toolbar view only, and the loading
 * overlay is looked up from the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velverel.playbytr.R;

/** View binding of layout/activity_account: the header (back button, title), the nav host and the loading overlay. */
public final class ActivityAccountBinding implements ViewBinding {
    private final View root;
    public final Header toolbar;
    public final View loadingLayout;

    /** The included header. */
    public static final class Header {
        public final View toolbar;
        public final View navigateButton;
        public final TextView titleText;

        /**
         * The search covers only the toolbar's subtree, so the same ids used elsewhere on the
         * screen are not picked up. The toolbar view must exist, or these lookups fail on null.
         */
        Header(View toolbar) {
            this.toolbar = toolbar;
            this.navigateButton = toolbar.findViewById(R.id.navigateButton);
            this.titleText = toolbar.findViewById(R.id.titleText);
        }
    }

    private ActivityAccountBinding(View root) {
        this.root = root;
        this.toolbar = new Header(root.findViewById(R.id.toolbar));
        this.loadingLayout = root.findViewById(R.id.loadingLayout);
    }

    public static ActivityAccountBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached; placing the root is left to
        // the caller.
        return new ActivityAccountBinding(inflater.inflate(R.layout.activity_account, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
