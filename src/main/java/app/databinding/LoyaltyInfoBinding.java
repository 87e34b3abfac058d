/*
 * Wraps a card whose one required child is a loyalty info view: bind finds that child by id and
 * returns both, or throws naming the id when it is absent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velverel.playbytr.home.LoyaltyInfoView;

import app.resources2.ViewIds;

public final class LoyaltyInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final LoyaltyInfoView loyaltyInfo;

  private LoyaltyInfoBinding(@NonNull final CardView rootCard,
      @NonNull final LoyaltyInfoView loyaltyInfo) {
    this.rootCard = rootCard;
    this.loyaltyInfo = loyaltyInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static LoyaltyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.loyalty_info_view;
      final LoyaltyInfoView loyaltyInfo = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInfo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind expects rootView itself to be a CardView;
      // any other type throws ClassCastException.
      return new LoyaltyInfoBinding((CardView) rootView, loyaltyInfo);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the loyalty view id, the only id this bind checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
