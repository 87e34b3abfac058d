/*
 * Binds a loading screen that shows a placeholder image, a Lottie animation and a badge image
 * inside a ConstraintLayout root, which is also exposed as contentLayout. bind finds the children
 * in that order and throws naming the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ViewIds;

public final class LoadingBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView placeholderImage;
    public final LottieAnimationView lottieView;
    public final ConstraintLayout contentLayout;
    public final ImageView badgeImage;

    private LoadingBinding(
        ConstraintLayout root,
        ImageView placeholderImage,
        LottieAnimationView lottieView,
        ConstraintLayout contentLayout,
        ImageView badgeImage
    ) {
        this.root = root;
        this.placeholderImage = placeholderImage;
        this.lottieView = lottieView;
        this.contentLayout = contentLayout;
        this.badgeImage = badgeImage;
    }

    public static LoadingBinding bind(View view) {
        int id = ViewIds.placeholderImage;
        ImageView placeholderImage = ViewBindings.findChildViewById(view, id);
        if (placeholderImage != null) {
            id = ViewIds.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(view, id);
            if (lottieView != null) {
                // The root is cast once both the image and the animation are found. A root that is
                // not a ConstraintLayout fails here with ClassCastException before the badge is
                // searched.
                ConstraintLayout contentLayout = (ConstraintLayout) view;
                id = ViewIds.badgeImage;
                ImageView badgeImage = ViewBindings.findChildViewById(view, id);
                if (badgeImage != null) {
                    // contentLayout is passed twice, so getRoot() and the contentLayout field are
                    // the same object.
                    return new LoadingBinding(contentLayout, placeholderImage, lottieView, contentLayout, badgeImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
