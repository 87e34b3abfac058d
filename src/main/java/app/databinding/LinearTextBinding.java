/*
 * Binds an already inflated ConstraintLayout-rooted view to a LinearLayout, a TextView and the
 * root itself; there is no inflate method, only bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ViewIds;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertLabel;

  @NonNull
  public final LinearLayout alertPanel;

  /**
   * Same object as rootView, kept as a public field.
   */
  @NonNull
  public final ConstraintLayout root;

  private LinearTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alertLabel,
      @NonNull LinearLayout alertPanel, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.alertLabel = alertLabel;
    this.alertPanel = alertPanel;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // alertPanel is looked up before alertLabel, so when both are missing the alertPanel id is
      // the one reported.
      id = ViewIds.alertPanel;
      LinearLayout alertPanel = ViewBindings.findChildViewById(rootView, id);
      if (alertPanel == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a root of another type throws ClassCastException
      // after alertPanel is found but before alertLabel is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.alertLabel;
      TextView alertLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertLabel == null) {
        break missingId;
      }

      return new LinearTextBinding((ConstraintLayout) rootView, alertLabel, alertPanel, root);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
