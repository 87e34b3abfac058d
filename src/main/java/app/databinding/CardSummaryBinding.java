package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources2.ViewIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * A view Binding object class for a card with a title and a value.
 */
public final class CardSummaryBinding implements ViewBinding {

  /**
   * There is no inflate here. Callers inflate the layout themselves and pass its root to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with the ID {@code body}.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * The view with the ID {@code titleView}.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The view with the ID {@code valueView}.
   */
  @NonNull
  public final TextView valueView;

  private CardSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSummaryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing id.
    int id;
    missingId: {
      // cardView is found under the id body, so the field name and the id differ.
      id = ViewIds.body;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Lookups stop at the first missing view, so later ids are never checked.
      id = ViewIds.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root is cast, so the layout root must be a ConstraintLayout or a ClassCastException is
      // thrown.
      return new CardSummaryBinding((ConstraintLayout) rootView, cardView, titleView, valueView);
    }
    // The message carries the resource name of the first id that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
