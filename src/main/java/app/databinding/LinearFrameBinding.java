/*
 * Inflates or binds a layout whose LinearLayout root holds a FrameLayout and an included action
 * panel wrapped in InlineActionBinding. Both inflate overloads funnel into bind, which stops at
 * the first missing child and throws a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class LinearFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final InlineActionBinding includedPanel;

  private LinearFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull InlineActionBinding includedPanel) {
    this.rootView = rootView;
    this.frame = frame;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form that inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the inflater return the layout root; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.linearFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.actionPanel;
      // The include's root is found by id actionPanel and handed to InlineActionBinding.bind,
      // which gives access to the panel's own views.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      InlineActionBinding binding_includedPanel = InlineActionBinding.bind(includedPanel);

      // A root that is not a LinearLayout fails here with ClassCastException, and only after both
      // children were found.
      return new LinearFrameBinding((LinearLayout) rootView, frame, binding_includedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
