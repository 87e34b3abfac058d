/*
 * Inflates the coupon list screen and finds its back button and list once, in the constructor,
 * keeping them for the caller; getRoot returns the layout's root as it is.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/** Binding for activity_coupon_list: the back button over the offer's coupons. */
public final class ActivityCouponListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityCouponListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.backButton);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here. No parent is given, so the view is not attached anywhere.
        return new ActivityCouponListBinding((LinearLayout) inflater.inflate(R.layout.activity_coupon_list, null, false));
    }
}
