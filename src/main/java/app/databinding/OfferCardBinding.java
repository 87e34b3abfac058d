/*
 * Binds an offer card with left and right icons, a title, a subtitle, an action button and a price
 * under a ConstraintLayout root. inflate builds the tree from ResourceIds.offerCard without
 * attaching it, adds it to parent when asked, and hands it to bind. bind checks the six children
 * in that order and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class OfferCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button actionButton;
    public final TextView priceText;

    private OfferCardBinding(ConstraintLayout root,
                             ImageView leftIcon,
                             ImageView rightIcon,
                             TextView titleText,
                             TextView subtitleText,
                             Button actionButton,
                             TextView priceText) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.priceText = priceText;
    }

    public static OfferCardBinding bind(View view) {
        // id is updated before every lookup, so a failed check falls to the throw with that view's
        // ID. With both icons found and no ViewIds.cardTitle child, the message names
        // ViewIds.cardTitle and the later views are never searched.
        int id = ViewIds.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = ViewIds.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon != null) {
                id = ViewIds.cardTitle;
                TextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.subtitleText;
                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ViewIds.actionButton;
                        Button actionButton = ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            // The price uses ViewIds.offerPriceText. It is the final check, so the
                            // root cast below happens only once all six views are present.
                            id = ViewIds.offerPriceText;
                            TextView priceText = ViewBindings.findChildViewById(view, id);
                            if (priceText != null) {
                                return new OfferCardBinding((ConstraintLayout) view, leftIcon, rightIcon, titleText, subtitleText, actionButton, priceText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static OfferCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build layout params for the root, but attaching is
        // left to the branch below. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(ResourceIds.offerCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
