/*
 * Inflates or wraps a layout holding a Lottie animation view, a content ConstraintLayout and a
 * FragmentContainerView. inflate builds the view tree and passes it to bind. bind looks up the
 * three children by id in order and throws a NullPointerException naming the first one missing.
 * The root must be a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieFragmentBinding implements ViewBinding {
    public final LottieAnimationView animationView;

    public final ConstraintLayout contentLayout;

    public final FragmentContainerView fragmentContainer;

    private final ConstraintLayout rootView;

    private LottieFragmentBinding(ConstraintLayout rootView,
            LottieAnimationView animationView, ConstraintLayout contentLayout,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LottieFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not generated from any parent.
        return inflate(inflater, null, false);
    }

    public static LottieFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards, so bind receives
        // the layout root rather than the parent; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(ResourceIds.lottie_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieFragmentBinding bind(View rootView) {
        // On leaving the block early, id holds the view id that was not found.
        int id;
        // A missing child breaks out of this block with id naming it; otherwise the block returns.
        // Example: if fragment_container is absent, the first two lookups succeed and the
        // exception names fragment_container.
        missingId: {
            id = ViewIds.lottie_animation;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = ViewIds.lottie_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new LottieFragmentBinding((ConstraintLayout) rootView, animationView, contentLayout, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
