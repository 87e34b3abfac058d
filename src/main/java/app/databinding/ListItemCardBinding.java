/*
 * Binds a card-shaped list item whose root is a CardView, giving typed access to its header,
 * details and footer views plus a photo view. bind looks up eleven children by id in a fixed
 * order, stops at the first absent one, and the private constructor stores what it found. The
 * photo view is handled differently: bind only checks that it exists, and the constructor fetches
 * it again with findViewById on the root. The root CardView is stored twice, as the private root
 * and as the public cardView field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.divider.MaterialDivider;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    /** The attraction photo the Do & See cards load. */
    public final ImageView venuePhoto;

    /**
     * Same object as rootView; bind passes the cast root for both constructor arguments.
     */
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final ImageView arrowView;

    /**
     * Parameter order differs from field order, so any call must follow this list; bind is the
     * only caller.
     */
    private ListItemCardBinding(@NonNull CardView rootView,
            @NonNull AppCompatImageView iconView, @NonNull TextView labelView,
            @NonNull ConstraintLayout headerLayout, @NonNull TextView subtitleView,
            @NonNull CardView cardView, @NonNull ConstraintLayout detailsLayout,
            @NonNull TextView valueView, @NonNull MaterialDivider divider,
            @NonNull TextView footerView, @NonNull ImageView arrowView,
            @NonNull ConstraintLayout footerLayout) {
        this.rootView = rootView;
        // Resolved here rather than passed in; bind has already found a view with this id below
        // the root before the constructor runs.
        this.venuePhoto = rootView.findViewById(ViewIds.venuePhoto);
        this.iconView = iconView;
        this.labelView = labelView;
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.valueView = valueView;
        this.divider = divider;
        this.footerView = footerView;
        this.arrowView = arrowView;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.cardIcon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = ViewIds.cardLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = ViewIds.cardHeader;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = ViewIds.cardSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            // The root is cast between lookups, so a root that is not a CardView fails with
            // ClassCastException before any details view is checked.
            CardView cardView = (CardView) rootView;
            id = ViewIds.detailsLayout;
            ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = ViewIds.detailsValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = ViewIds.detailsDivider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds.detailsCaption;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            id = ViewIds.detailsIcon;
            // Typed as a plain ImageView, unlike iconView, so any ImageView subclass under this id
            // passes the cast.
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }
            id = ViewIds.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = ViewIds.venuePhoto;
            // Checked last and only for presence, and the result is discarded. If the photo is
            // absent, the error names this id even though every other view was found.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            return new ListItemCardBinding(cardView, iconView, labelView, headerLayout, subtitleView,
                    cardView, detailsLayout, valueView, divider, footerView, arrowView, footerLayout);
        }
        // Runs only after a break, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
