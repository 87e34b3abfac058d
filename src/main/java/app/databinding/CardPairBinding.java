/*
 * Binds a card layout whose ConstraintLayout root holds two MaterialCardViews, an inner
 * ConstraintLayout, an ImageView and a title TextView. inflate adds the root to the parent only
 * when asked and then calls bind, which checks five ids in order and fails on the first missing
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class CardPairBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaterialCardView firstCard;

    public final ConstraintLayout detailsLayout;

    public final ImageView iconView;

    public final MaterialCardView secondCard;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    private CardPairBinding(
        ConstraintLayout rootView,
        MaterialCardView firstCard,
        ConstraintLayout detailsLayout,
        ImageView iconView,
        MaterialCardView secondCard,
        ConstraintLayout contentLayout,
        TextView titleText
    ) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.detailsLayout = detailsLayout;
        this.iconView = iconView;
        this.secondCard = secondCard;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToRoot false gives the root the parent's layout
        // params while keeping it detached. A null parent with attachToParent set to true throws
        // at addView.
        View root = inflater.inflate(ResourceIds.card_pair, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return CardPairBinding.bind(root);
    }

    public static CardPairBinding bind(View rootView) {
        int id;
        missingId: {

            id = ViewIds.first_card;
            MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.details_layout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ViewIds.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.card_view;
            // secondCard is filled from the card_view id; no id in this lookup carries the field's
            // name.
            MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            // The cast happens before the title lookup. A root of another type therefore throws a
            // ClassCastException even when card_title is also missing, and the missing-title
            // message is never reached.
            final var contentLayout = (ConstraintLayout) rootView;
            id = ViewIds.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CardPairBinding(
                contentLayout,
                firstCard,
                detailsLayout,
                iconView,
                secondCard,
                contentLayout,
                titleText
            );
        }
        // Reached only through a break. For example, a missing icon_view leaves id at icon_view,
        // and the card_view and card_title checks are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
