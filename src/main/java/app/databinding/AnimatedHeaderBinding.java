/*
 * Wraps an inflated header layout and hands out typed references to its close button, inner
 * content layout, Lottie animation view and four text views, so callers avoid repeated id lookups.
 * The inflate overloads inflate the layout resource, attach it to a parent if asked, then pass the
 * new root to bind. bind looks up each required child by id in a fixed order and casts it to its
 * widget type. It builds the binding only once every lookup has succeeded. Every field is final
 * and set once by the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimatedHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView actionView;

    /**
     * Private so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private AnimatedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView messageView, @NonNull TextView actionView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimatedHeaderBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so after a break it names the first absent
        // view and the later lookups are skipped.
        int id;
        missingId: {
            id = ViewIds.closeButton;
            // A view found under this id but of another widget type fails the cast with
            // ClassCastException instead of taking the missing-view path.
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.animationView;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            id = ViewIds.headerTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.headerSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ViewIds.headerMessage;
            TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            id = ViewIds.headerAction;
            TextView actionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            // The root itself is cast to ConstraintLayout here, so bind also needs a root of that
            // type.
            return new AnimatedHeaderBinding((ConstraintLayout) rootView, closeButton, contentLayout, animationView, titleView, subtitleView, messageView, actionView);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AnimatedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from it,
        // while attaching stays under this method's control.
        View root = inflater.inflate(ResourceIds.animated_header, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
