/*
 * Holds typed references to the main activity layout's bottom navigation, content frame and
 * included list-item layout. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated root straight to bind. bind looks the
 * children up by id in a fixed order and wraps the included view in its own ListItemBinding. The
 * constructor is private and only bind calls it, so every instance has all three fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A view Binding object class for the layout file {@code res/layout/main_activity.xml}.
 */
public final class MainActivityBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with the ID {@code content_frame}.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The included layout with the ID {@code included_layout}.
   */
  @NonNull
  public final ListItemBinding includedBinding;

  /**
   * The view with the ID {@code navigation_view}.
   */
  @NonNull
  public final BottomNavigationView navigationView;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigationView, @NonNull FrameLayout contentFrame,
      @NonNull ListItemBinding includedBinding) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.contentFrame = contentFrame;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root rather than
    // the parent. The parent, if any, only supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(ResourceIds.main_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
      // false and never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing id.
    int id;
    // Lookups run in the order navigation_view, content_frame, included_layout, so when several
    // are absent the message names the first; for example, with only content_frame missing, id
    // still holds content_frame at the break.
    missingId: {
      id = ViewIds.navigation_view;
      BottomNavigationView navigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = ViewIds.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.included_layout;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included layout is found as a plain View and handed to ListItemBinding.bind, which
      // resolves its own children.
      ListItemBinding binding_includedBinding = ListItemBinding.bind(includedBinding);

      return new MainActivityBinding((ConstraintLayout) rootView, navigationView, contentFrame,
          binding_includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
