/*
 * Binds the locus_labs_map layout, a FrameLayout holding a loading overlay and its Lottie
 * animation. inflate creates the view tree and hands it to bind. bind finds both views and throws
 * if either is absent, so every binding it returns has both fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velverel.playbytr.R;

/**
 * Binding for the locus_labs_map layout: the map fragment's host and the loading overlay over it.
 */
public final class LocusLabsMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout locusLabLoadingAnimationLayout;

    @NonNull
    public final LottieAnimationView locusLabLoadingAnimation;

    private LocusLabsMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout locusLabLoadingAnimationLayout,
            @NonNull LottieAnimationView locusLabLoadingAnimation) {
        this.rootView = rootView;
        this.locusLabLoadingAnimationLayout = locusLabLoadingAnimationLayout;
        this.locusLabLoadingAnimation = locusLabLoadingAnimation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocusLabsMapBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up at that moment, so after a break it names the
        // view that was not found.
        int id;
        // The labelled block lets either failed lookup jump straight to the shared error path
        // after it.
        missingId: {
            id = R.id.locusLabLoadingAnimationLayout;
            // findChildViewById searches the descendants of rootView for the ID and gives null
            // when none matches.
            FrameLayout locusLabLoadingAnimationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locusLabLoadingAnimationLayout == null) {
                break missingId;
            }
            id = R.id.locusLabLoadingAnimation;
            LottieAnimationView locusLabLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (locusLabLoadingAnimation == null) {
                break missingId;
            }
            // Reached only when both lookups found a view. The root cast needs the layout's top
            // element to be a FrameLayout.
            return new LocusLabsMapBinding((FrameLayout) rootView, locusLabLoadingAnimationLayout, locusLabLoadingAnimation);
        }
        // getResourceName turns the numeric ID into its readable resource name, in the
        // package:type/entry form, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LocusLabsMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocusLabsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching it, so bind receives the layout's root rather
        // than parent. Attaching, when asked, is done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.locus_labs_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
