/*
 * Checks that an inflated card tree contains eight child views, looked up by id in a fixed order,
 * and wraps them in an ItemCardBinding whose getRoot returns the card. bind stops at the first id
 * it cannot find and throws a NullPointerException naming that id's resource, so a layout missing
 * several views reports only the first one. The photo view is required by bind but is stored
 * through a second lookup inside the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources2.ViewIds;

import com.google.android.material.divider.MaterialDivider;

/**
 * View binding for a card layout like SummaryCardBinding but without a label view. All eight child
 * views are required, and the root must be a CardView.
 */
public final class ItemCardBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; it is typed CardView because bind casts the
     * root to that class.
     */
    private final CardView cardRoot;

    /** The attraction photo the Do & See cards load. */
    public final ImageView venuePhoto;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final ImageView iconImage;

    public final MaterialDivider divider;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Holds the view found under card_label.
     */
    public final TextView valueText;

    /**
     * Every argument except the root comes from bind, which has already checked each one for null.
     */
    private ItemCardBinding(CardView rootView, ConstraintLayout contentLayout,
            ConstraintLayout footerLayout, ImageView iconImage,
            MaterialDivider divider, TextView subtitleText,
            TextView titleText, TextView valueText) {
        this.cardRoot = rootView;
        // Looked up again with findViewById rather than passed in; bind only confirmed that
        // findChildViewById found a view with this id.
        this.venuePhoto = rootView.findViewById(ViewIds.venuePhoto);
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public CardView getRoot() {
        return cardRoot;
    }

    public static ItemCardBinding bind(View rootView) {
        // On leaving the block early, id holds the view id that was not found.
        int id;
        // A missing view breaks out of this labelled block with id still holding the id just
        // searched for, while reaching the end returns the binding. Example: if card_divider is
        // absent, titleText and contentLayout are found, id is card_divider, and the exception
        // names that resource.
        missingId: {
            id = ViewIds.card_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.card_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.card_divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.card_caption;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.card_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.card_label;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.card_footer;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.venuePhoto;
            // The result is not kept; this check only makes the photo view required.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The cast happens only after all eight children are found and throws
            // ClassCastException if the root is not a CardView.
            return new ItemCardBinding((CardView) rootView, contentLayout, footerLayout, iconImage, divider, subtitleText, titleText, valueText);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
