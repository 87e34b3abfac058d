package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import q2.a_2;
import q2.b_2;
import app.resources2.ViewIds;

/**
 * Binding for a FrameLayout root with one required TextView.
 */
public final class FrameTextBinding implements a_2 {
  private final FrameLayout rootView;

  public final TextView messageText;

  private FrameTextBinding(FrameLayout rootView, TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.messageText;
      TextView messageText = (TextView) b_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new FrameTextBinding((FrameLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
