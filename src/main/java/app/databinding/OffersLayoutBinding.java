/*
 * Holds the views of an offers layout for a subclass binding. A subclass constructor passes in
 * views that are already located. The base ViewDataBinding is initialised first, and then each
 * view is kept in a final field, so callers reach the views directly instead of looking them up by
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class OffersLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView captionText;
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The parameters come in a different order from the fields (hintText, titleText,
     * actionContainer, ...), so a subclass must pass the views in exactly this order. The
     * assignments go by name, so the order of the fields does not matter. localFieldCount tells
     * the base class how many observable slots to track.
     */
    protected OffersLayoutBinding(@Nullable Object _storedDocument, @NonNull View root, int localFieldCount, @NonNull TextView hintText,
                                  @NonNull TextView titleText, @NonNull FrameLayout actionContainer, @NonNull TextView subtitleText, @NonNull TextView priceText,
                                  @NonNull View badgeView, @NonNull TextView detailText, @NonNull TextView footerText, @NonNull ImageView iconImage,
                                  @NonNull TextView captionText) {
        super(_storedDocument, root, localFieldCount);
            this.captionText = captionText;
            this.actionContainer = actionContainer;
            this.badgeView = badgeView;
            this.detailText = detailText;
            this.footerText = footerText;
            this.hintText = hintText;
            this.iconImage = iconImage;
            this.priceText = priceText;
            this.subtitleText = subtitleText;
            this.titleText = titleText;
    }

}
