/*
 * Inflates or binds a layout with a ConstraintLayout root that holds a FrameLayout and an included
 * action panel, the latter wrapped in its own InlineActionBinding. Both inflate overloads end in
 * bind, which throws a NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class FrameContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final InlineActionBinding includedPanel;

  private FrameContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull InlineActionBinding includedPanel) {
    this.rootView = rootView;
    this.frame = frame;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the inflater returns the layout root; the
    // manual addView below requires a non-null parent.
    View root = inflater.inflate(ResourceIds.frameContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The included panel is found by its include id actionPanel and then bound as
      // InlineActionBinding, so the panel's own views are reached through that binding.
      id = ViewIds.actionPanel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      InlineActionBinding binding_includedPanel = InlineActionBinding.bind(includedPanel);

      // The cast happens only after both lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new FrameContainerBinding((ConstraintLayout) rootView, frame, binding_includedPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
