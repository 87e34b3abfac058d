/*
 * Inflates the image pager screen, optionally into a parent, and finds its close button, title,
 * pager and tab indicator once. The pager and the indicator are only found here; this binding does
 * not link them to each other.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velverel.playbytr.R;

/** Binding for the attraction_image_pager layout: the close button, the title, the pager and its indicator. */
public final class AttractionImagePagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView pagerTitle;

    @NonNull
    public final ViewPager2 imagePager;

    @NonNull
    public final TabLayout pagerIndicatorTabLayout;

    private AttractionImagePagerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.closeButton);
        pagerTitle = rootView.findViewById(R.id.pagerTitle);
        imagePager = rootView.findViewById(R.id.imagePager);
        pagerIndicatorTabLayout = rootView.findViewById(R.id.pagerIndicatorTabLayout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttractionImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttractionImagePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams, but the inflater does not attach the view.
        // Attaching happens below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.attraction_image_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new AttractionImagePagerBinding((LinearLayout) root);
    }
}
