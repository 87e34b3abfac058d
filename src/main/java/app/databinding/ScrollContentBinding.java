/*
 * Inflates or binds a layout rooted in a ScrollView that holds a title, an image and a subtitle;
 * the root is exposed both through getRoot() and through the public root1 field. Both inflate
 * overloads pass the new root to bind, which casts the root first and then checks the three
 * children in turn.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ScrollView root1;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView txtTitle;

  private ScrollContentBinding(@NonNull ScrollView rootView, @NonNull ImageView image,
      @NonNull ScrollView root1, @NonNull TextView subTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.image = image;
    this.root1 = root1;
    this.subTitle = subTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns the layout root; attaching is then done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.scrollContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ScrollView throws
      // ClassCastException before any missing child is reported.
      ScrollView root1 = (ScrollView) rootView;

      id = ViewIds.scrollTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = ViewIds.scrollImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.scrollSubtitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ScrollContentBinding((ScrollView) rootView, image, root1, subTitle, txtTitle);
    }
    // Example: if the title and image are found but the subtitle is not, id is
    // ViewIds.scrollSubtitle and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
