/*
 * An abstract data-binding base for a landscape layout with cards, four labelled rows, several
 * images and a shimmer overlay. It holds 23 views passed in by a subclass, plus a protected
 * LandscapeBarcodeViewModel slot set through setLandViewState. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding and stores each view argument
 * in the field of the same name. A subclass must therefore supply the views in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.views.ShimmerLandOverlay;
import com.google.android.material.card.MaterialCardView;

import app.rewards.barcode.LandscapeBarcodeViewModel;

public abstract class ShimmerLandBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so anything beyond View methods needs a cast.
     */
    public final View backgroundView;

    public final ConstraintLayout contentLayout;

    public final MaterialCardView primaryCard;

    public final MaterialCardView secondaryCard;

    public final ConstraintLayout footerLayout;

    public final ImageView logoImage;

    public final ImageView iconImage;

    public final ImageView badgeImage;

    public final ImageView arrowImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MaterialCardView topCard;

    public final MaterialCardView bottomCard;

    /**
     * labelOne to labelFour and rowLayoutOne to rowLayoutFour are only stored here; the code here
     * sets up no link between a label and a row.
     */
    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    public final ConstraintLayout rowLayoutOne;

    public final ConstraintLayout rowLayoutTwo;

    public final ConstraintLayout rowLayoutThree;

    public final ConstraintLayout rowLayoutFour;

    public final ImageView heroImage;

    /**
     * Shimmer effect layer.
     */
    public final ShimmerLandOverlay shimmerOverlay;

    /**
     * The view state.
     */
    protected LandscapeBarcodeViewModel viewState;

    /**
     * The four MaterialCardView parameters share a type, as do the four labels, the four row
     * layouts and the four images. A swapped argument in a subclass call still compiles and binds
     * the wrong view.
     */
    protected ShimmerLandBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View backgroundView
            , ConstraintLayout contentLayout
            , MaterialCardView primaryCard
            , MaterialCardView secondaryCard
            , ConstraintLayout footerLayout
            , ImageView logoImage
            , ImageView iconImage
            , ImageView badgeImage
            , ImageView arrowImage
            , TextView titleText
            , TextView subtitleText
            , MaterialCardView topCard
            , MaterialCardView bottomCard
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , TextView labelFour
            , ConstraintLayout rowLayoutOne
            , ConstraintLayout rowLayoutTwo
            , ConstraintLayout rowLayoutThree
            , ConstraintLayout rowLayoutFour
            , ImageView heroImage
            , ShimmerLandOverlay shimmerOverlay) {
        // The local field count tells ViewDataBinding how many observable fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);

        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.footerLayout = footerLayout;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.rowLayoutOne = rowLayoutOne;
        this.rowLayoutTwo = rowLayoutTwo;
        this.rowLayoutThree = rowLayoutThree;
        this.rowLayoutFour = rowLayoutFour;
        this.heroImage = heroImage;
        this.shimmerOverlay = shimmerOverlay;
    }

    /**
     * viewState is protected, so this abstract setter is the declared way for code outside the
     * package and subclasses to supply the model.
     */
    public abstract void setLandViewState(LandscapeBarcodeViewModel viewState);
}
