/*
 * Wraps a FrameLayout root and the TextView with id ViewIds.messageText, stored as messageText.
 * bind takes an already inflated view and throws a NullPointerException naming the resource when
 * that id is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ViewIds;

public final class FrameTextBinding implements ViewBinding {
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
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another type fails here with
      // ClassCastException.
      return new FrameTextBinding((FrameLayout) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
