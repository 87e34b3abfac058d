/*
 * View binding for a dialog layout with an icon, three text views, a button, a Space and a
 * constraint Barrier. inflate creates the layout, and bind looks up all seven children by id. bind
 * either returns a binding with every field set or throws naming the first child it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameters follow lookup order in bind, not field order. Swapping same-typed arguments such as
   * label, subtitle and caption would compile but bind the wrong views.
   */
  private UpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Space space, @NonNull Button button, @NonNull TextView label,
      @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView caption) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.caption = caption;
    this.icon = icon;
    this.label = label;
    this.space = space;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params while leaving attachment to
    // addView; attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.updateDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves it at the failed one. The lookup order
    // (barrier, space, button, label, icon, subtitle, caption) fixes which id is reported when
    // several are missing.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so the layout's root must be one.
      return new UpdateDialogBinding((ConstraintLayout) rootView, barrier, space, button, label,
          icon, subtitle, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
