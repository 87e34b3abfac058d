/*
 * Binds an already inflated view tree with a ConstraintLayout root to typed fields; there is no
 * inflate method, so callers pass in a view they obtained elsewhere.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertLabel;

  @NonNull
  public final TextView alertPanel;

  private ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertLabel, @NonNull TextView alertPanel) {
    this.rootView = rootView;
    this.alertLabel = alertLabel;
    this.alertPanel = alertPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast and kept as alertLabel, so alertLabel and getRoot() return the
      // same object; a root of another type fails here with ClassCastException.
      ConstraintLayout alertLabel = (ConstraintLayout) rootView;

      // The child found under the id named alertLabel is stored in the TextView field alertPanel.
      id = ViewIds.alertLabel;
      TextView alertPanel = ViewBindings.findChildViewById(rootView, id);
      if (alertPanel == null) {
        break missingId;
      }

      return new ConstraintTextBinding((ConstraintLayout) rootView, alertLabel, alertPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
