/*
 * Binds a card layout by finding its image, title and subtitle children by id and keeping direct
 * references to them. bind is the only way to build one, and it throws as soon as a required child
 * is absent, so a returned instance has all three views non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    private final CardView rootCard;

    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    private CardItemBinding(CardView rootCard, ImageView imageView, TextView titleText, TextView subtitleText) {
        this.rootCard = rootCard;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each lookup searches the given view's children for one id, and viewId is reused so the error
     * names the lookup that failed; a missing child throws NullPointerException with the resource
     * name, and the root is cast to CardView, so any other root type fails with
     * ClassCastException.
     */
    public static CardItemBinding bind(View view) {
        int viewId = ViewIds.cardImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }

        viewId = ViewIds.cardTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }

        viewId = ViewIds.cardSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (subtitleText != null) {
            return new CardItemBinding((CardView) view, imageView, titleText, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
    }

    @Override
    public CardView getRoot() {
        return rootCard;
    }
}
