/*
 * Binds a card layout to typed references: bind looks up the header text and icon under the given
 * root and throws with the missing id's resource name if either is absent. Otherwise it wraps the
 * root card. The root also serves as contentCard, so getRoot and contentCard return the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final CardView contentCard;

  private CardHeaderBinding(@NonNull final CardView rootCard, @NonNull final TextView headerText,
      @NonNull final ImageView headerIcon, @NonNull final CardView contentCard) {
    this.rootCard = rootCard;
    this.headerText = headerText;
    this.headerIcon = headerIcon;
    this.contentCard = contentCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, while id still
    // holds the id that was not found.
    missingId: {
      id = ViewIds.card_header_text;
      final TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.card_header_icon;
      final ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so rootView must be a CardView or this line
      // throws ClassCastException.
      final CardView contentCard = (CardView) rootView;

      return new CardHeaderBinding((CardView) rootView, headerText, headerIcon, contentCard);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Example: if the text is found but the icon is not, id holds ViewIds.card_header_icon at the
    // break, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
