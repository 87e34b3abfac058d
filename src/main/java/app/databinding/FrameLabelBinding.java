/*
 * Wraps a FrameLayout root and one TextView that bind finds under ViewIds.messageText and stores
 * as labelText. If no view with that id exists, bind throws a NullPointerException naming the
 * resource.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;

public final class FrameLabelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView labelText;

  private FrameLabelBinding(FrameLayout rootView, TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameLabelBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.messageText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the lookup succeeds, so any other root type
      // throws ClassCastException here.
      return new FrameLabelBinding((FrameLayout) rootView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
