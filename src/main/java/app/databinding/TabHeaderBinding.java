/*
 * Gives typed access to the tab header layout's root and its SignInSignUpView. inflate builds the
 * layout and hands the root to bind. bind looks up the one required view and throws
 * NullPointerException when the layout lacks it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;
import com.velverel.playbytr.views.SignInSignUpView;

/**
 * View binding for tab_header.xml: the header a signed-out member sees on a tab, with the sign-in
 * and sign-up prompt.
 */
public final class TabHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SignInSignUpView signInSignUpView;

  private TabHeaderBinding(@NonNull View rootView, @NonNull SignInSignUpView signInSignUpView) {
    this.rootView = rootView;
    this.signInSignUpView = signInSignUpView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so bind receives the layout root. It is added to the
    // parent afterwards only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHeaderBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and every view under it, so the view may sit at any depth in
    // the layout.
    SignInSignUpView signInSignUpView = rootView.findViewById(R.id.signInSignUpView);
    if (signInSignUpView == null) {
      // getResourceName gives the id's full package:type/entry name, so the message identifies
      // exactly which id is missing.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.signInSignUpView));
    }
    return new TabHeaderBinding(rootView, signInSignUpView);
  }
}
