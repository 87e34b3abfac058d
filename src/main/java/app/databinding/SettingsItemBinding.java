/*
 * Binds a card-shaped settings item with a CardView root. It exposes title, subtitle and value
 * text, a details block with divider, caption and icon, a footer and a photo view. bind resolves
 * ten ids in order, jumps to a shared error path at the first absent one, and casts the root to
 * CardView when building the result. The photo view is only checked for presence in bind; the
 * constructor fetches it itself with findViewById on the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.divider.MaterialDivider;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    /** The attraction photo the Do & See cards load. */
    public final ImageView venuePhoto;

    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * bind passes its arguments in this order; venuePhoto is the one field not passed in.
     */
    private SettingsItemBinding(@NonNull CardView rootView,
            @NonNull TextView titleView, @NonNull TextView subtitleView,
            @NonNull TextView valueView, @NonNull ConstraintLayout detailsLayout,
            @NonNull MaterialDivider divider, @NonNull TextView captionView,
            @NonNull ImageView iconView, @NonNull TextView footerView,
            @NonNull ConstraintLayout footerLayout) {
        this.rootView = rootView;
        // Uses the stored root; bind has already confirmed a view with this id exists below it
        // before this line runs.
        this.venuePhoto = rootView.findViewById(ViewIds.venuePhoto);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.detailsLayout = detailsLayout;
        this.divider = divider;
        this.captionView = captionView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsItemBinding bind(@NonNull View rootView) {
        // Holds the id being resolved, so the message after the block names the first absent view.
        int id;
        missingId: {
            id = ViewIds.itemTitle;
            // A view of the wrong widget type under an id throws ClassCastException at the cast
            // instead of taking the missing-view path.
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.itemSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ViewIds.itemValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = ViewIds.detailsLayout;
            ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = ViewIds.detailsDivider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds.detailsCaption;
            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }
            id = ViewIds.detailsIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            // footerText and detailsCaption are distinct ids, so captionView and footerView are
            // two separate text views.
            id = ViewIds.footerText;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            id = ViewIds.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = ViewIds.venuePhoto;
            // A presence check only; the view found is discarded and fetched again by the
            // constructor, yet an absent photo still fails the whole bind.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // A root that is not a CardView fails here with ClassCastException, after all lookups
            // have passed.
            return new SettingsItemBinding((CardView) rootView, titleView, subtitleView, valueView,
                    detailsLayout, divider, captionView, iconView, footerView, footerLayout);
        }
        // Runs only after a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
