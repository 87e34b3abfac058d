/*
 * Ties the attraction-list layout's views to typed fields. inflate inflates the layout with no
 * parent and hands the root to bind, which looks up each of the five children by id once and
 * passes them to the constructor, and getRoot returns the frame. No lookup is checked, so if the
 * layout lacks an id, that field is null instead of failing here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/** View binding for a Do & See page: the attraction list over its crimson header, and the loading animation. */
public final class AttractionsListBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ConstraintLayout contentLayout;

    public final View crimsonBackground;

    public final RecyclerView attractionsList;

    public final FrameLayout loadingAnimationLayout;

    public final LottieAnimationView loadingAnimation;

    private AttractionsListBinding(FrameLayout rootView, ConstraintLayout contentLayout, View crimsonBackground,
            RecyclerView attractionsList, FrameLayout loadingAnimationLayout, LottieAnimationView loadingAnimation) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.crimsonBackground = crimsonBackground;
        this.attractionsList = attractionsList;
        this.loadingAnimationLayout = loadingAnimationLayout;
        this.loadingAnimation = loadingAnimation;
    }

    /**
     * The root must itself be a FrameLayout, or the cast throws ClassCastException. The children
     * are searched for under that root only.
     */
    public static AttractionsListBinding bind(View root) {
        return new AttractionsListBinding((FrameLayout) root,
                root.findViewById(ViewIds.contentLayout),
                root.findViewById(ViewIds.crimsonBackground),
                root.findViewById(ViewIds.attractionsList),
                root.findViewById(ViewIds.loadingAnimationLayout),
                root.findViewById(ViewIds.loadingAnimation));
    }

    public static AttractionsListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params.
        // Whoever adds the root to a container supplies them.
        return bind(inflater.inflate(ResourceIds.attractionsList, (ViewGroup) null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
