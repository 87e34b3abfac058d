/*
 * Holds typed references to the views of an inflated overlay layout: a ConstraintLayout root, a
 * FrameLayout container, a Lottie animation view, an inner ConstraintLayout and an included
 * toolbar with its own binding. Callers either call inflate, which ends by calling bind, or pass
 * an already inflated root to bind directly. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. The private
 * constructor is reached only after every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import resources.LayoutIds;
import app.resources2.ViewIds;

public final class LottieOverlayBinding implements androidx.viewbinding.ViewBinding {

    /**
     * The root view.
     */
    private final ConstraintLayout rootView;

    /**
     * The container layout.
     */
    public final FrameLayout container;

    /**
     * The lottie animation view.
     */
    public final LottieAnimationView animationView;

    public final ConstraintLayout contentLayout;

    public final InlineActionBinding toolbar;

    private LottieOverlayBinding(ConstraintLayout rootView
            , FrameLayout container
            , LottieAnimationView animationView
            , ConstraintLayout contentLayout
            , InlineActionBinding toolbar) {

        this.rootView = rootView;
        this.container = container;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public static LottieOverlayBinding bind(View root) {
        // Holds the id of the lookup in progress, so after a failed lookup it still names the view
        // that was missing.
        int id;

        id = ViewIds.container;
        FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (container != null) {

            id = ViewIds.animationView;
            LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (animationView != null) {

                id = ViewIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (contentLayout != null) {

                    id = ViewIds.toolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (toolbarView != null) {

                        // The toolbar is an included layout, so its view is handed to its own
                        // binding class instead of being cast to a widget type.
                        InlineActionBinding toolbar = InlineActionBinding.bind(toolbarView);
                        // The root is cast without a check, so bind expects a ConstraintLayout
                        // root and throws ClassCastException for any other type.
                        return new LottieOverlayBinding((ConstraintLayout) root
                                , container
                                , animationView
                                , contentLayout
                                , toolbar);
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if animationView is absent, id
        // still equals ViewIds.animationView and the message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LottieOverlayBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached.
        return inflate(inflater, null, false);
    }

    public static LottieOverlayBinding inflate(LayoutInflater inflater
            , ViewGroup parent
            , boolean attachToParent) {

        // Inflating with attachToRoot false lets the parent supply layout params while this method
        // decides on addView itself. parent must be non-null when attachToParent is true, because
        // addView is called on it.
        View root = inflater.inflate(LayoutIds.lottieOverlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after the attach, so a missing view throws when the root is already inside the
        // parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
