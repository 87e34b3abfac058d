/*
 * Declares the ten views of a card layout with a shimmer overlay, together with the
 * BasicBarcodeViewModel variable that a concrete subclass binds to them. The constructor only
 * stores the views it is given. setViewModel is left to the subclass, which decides how the model
 * reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.rewards.barcode.BasicBarcodeViewModel;

import com.velverel.playbytr.views.ShimmerLandOverlay;
import com.google.android.material.card.MaterialCardView;

public abstract class ShimmerCardBinding extends ViewDataBinding {

  // variables
  protected BasicBarcodeViewModel mViewModel;

  public final View backgroundView;
  public final ImageView leadingImage;
  public final TextView headerText;
  public final MaterialCardView card;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final ConstraintLayout contentLayout;
  public final ImageView trailingImage;
  public final ShimmerLandOverlay shimmerOverlay;

  protected ShimmerCardBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View backgroundView
    , ImageView leadingImage
    , TextView headerText
    , MaterialCardView card
    , TextView titleText
    , TextView subtitleText
    , TextView detailText
    , ConstraintLayout contentLayout
    , ImageView trailingImage
    , ShimmerLandOverlay shimmerOverlay
    ) {
    // _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
    // subclass can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.leadingImage = leadingImage;
    this.headerText = headerText;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.contentLayout = contentLayout;
    this.trailingImage = trailingImage;
    this.shimmerOverlay = shimmerOverlay;
  }
  /**
   * Declared abstract, so callers can set the model on any subclass through this type.
   */
  public abstract void setViewModel(BasicBarcodeViewModel ViewModel);
}
