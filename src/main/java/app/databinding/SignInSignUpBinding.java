/*
 * Wraps a card holding one required SignInSignUpView child: bind finds it by id and returns it
 * with the root, or throws a NullPointerException naming the id when it is missing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velverel.playbytr.views.SignInSignUpView;

import app.resources2.ViewIds;

public final class SignInSignUpBinding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final SignInSignUpView signInView;

  private SignInSignUpBinding(@NonNull final CardView rootCard,
      @NonNull final SignInSignUpView signInView) {
    this.rootCard = rootCard;
    this.signInView = signInView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static SignInSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sign_in_sign_up_view;
      final SignInSignUpView signInView = ViewBindings.findChildViewById(rootView, id);
      if (signInView == null) {
        break missingId;
      }

      // rootView is cast to CardView without a check, so bind must be given the card itself, not a
      // parent of it.
      return new SignInSignUpBinding((CardView) rootView, signInView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
