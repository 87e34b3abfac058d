/*
 * Wraps the reservation header layout, whose root ConstraintLayout contains an included
 * inline-action layout with the id header. bind casts the root, finds the included view and binds
 * it with InlineActionBinding. It throws with the missing id's resource name if that view is
 * absent. The inflate overloads inflate the layout and then call bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * A view Binding object class for the layout file {@code res/layout/reservation_header.xml}.
 */
public final class ReservationHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The included layout with the ID {@code header}.
   */
  @NonNull
  public final InlineActionBinding headerBinding;

  private ReservationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull InlineActionBinding headerBinding) {
    this.rootView = rootView;
    this.container = container;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(ResourceIds.reservation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing id.
    int id;
    missingId: {
      // container is the root itself, so container and getRoot() return the same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header's own children are resolved by InlineActionBinding.bind.
      InlineActionBinding binding_headerBinding = InlineActionBinding.bind(headerBinding);

      return new ReservationHeaderBinding((ConstraintLayout) rootView, container, binding_headerBinding);
    }
    // Only the header lookup can leave the block, so id always holds ViewIds.header at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
