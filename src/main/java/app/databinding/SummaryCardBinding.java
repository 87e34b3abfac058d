/*
 * Verifies that a card view tree contains nine children, looked up by id in a fixed order, and
 * wraps them in a SummaryCardBinding whose getRoot returns the card. bind throws a
 * NullPointerException naming the first id it cannot find. The root is cast to CardView only after
 * every child is found. The photo view is required by bind but is stored through a second lookup
 * in the constructor.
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
 * View binding for a card layout. All nine child views are required, and the root must be a
 * CardView.
 */
public final class SummaryCardBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot.
     */
    private final CardView cardRoot;

    /** The attraction photo the Do & See cards load. */
    public final ImageView venuePhoto;

    /**
     * Holds the view found under card_content.
     */
    public final ConstraintLayout detailsLayout;

    public final ConstraintLayout footerLayout;

    public final ImageView iconImage;

    /**
     * Taken from card_label, while valueText here comes from card_value, so this layout needs both
     * ids.
     */
    public final TextView labelText;

    public final MaterialDivider divider;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    private SummaryCardBinding(CardView rootView, ConstraintLayout detailsLayout,
            ConstraintLayout footerLayout, ImageView iconImage,
            TextView labelText, MaterialDivider divider, TextView subtitleText,
            TextView titleText, TextView valueText) {
        this.cardRoot = rootView;
        // Found again with findViewById instead of being passed in from bind, which only checked
        // that the view is present.
        this.venuePhoto = rootView.findViewById(ViewIds.venuePhoto);
        this.detailsLayout = detailsLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public CardView getRoot() {
        return cardRoot;
    }

    public static SummaryCardBinding bind(View rootView) {
        // On leaving the block early, id holds the view id that was not found.
        int id;
        // A missing child breaks out of this block with id holding its id. Example: if card_icon
        // is absent, the five earlier lookups succeed, id holds card_icon, and the message ends
        // with that view's resource name.
        missingId: {
            id = ViewIds.card_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.card_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.card_value;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.card_content;
            ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ViewIds.card_divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.card_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.card_label;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.card_footer;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.venuePhoto;
            // Only presence is checked here; the constructor finds the view again.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            return new SummaryCardBinding((CardView) rootView, detailsLayout, footerLayout, iconImage, labelText, divider, subtitleText, titleText, valueText);
        }
        // getResourceName returns the full package:type/entry name, which the message then
        // reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
