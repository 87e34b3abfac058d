package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import q2.a_2;
import q2.b_2;
import app.resources2.ViewIds;

public final class FrameLabelBinding implements a_2 {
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

  /**
   * Looks up ViewIds.messageText, the same id FrameTextBinding uses. Only the field name differs.
   */
  public static FrameLabelBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.messageText;
      TextView labelText = (TextView) b_2.a(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new FrameLabelBinding((FrameLayout) rootView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
