/*
 * Inflates or binds the home-screen layout, whose ConstraintLayout root contains navigation, title
 * texts, a list, a progress bar and two included layouts wrapped in ListItemBinding and
 * LoadingBinding. bind looks up the children in a fixed order, stops at the first missing one and
 * throws a NullPointerException naming it; otherwise every reference goes to the private
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ListItemBinding includedBar;

  /**
   * Holds the binding of the included loading panel rather than the view itself.
   */
  @NonNull
  public final LoadingBinding includedPanel;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Taken from the view with id contentFrame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Taken from the view with id progressBar.
   */
  @NonNull
  public final ProgressBar rProgressBar;

  /**
   * Same object as rootView, also exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final MainToolbarButtonsSection toolbarButtons;

  @NonNull
  public final TextView txtTitle;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ListItemBinding includedBar,
      @NonNull LoadingBinding includedPanel, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout footerLayout, @NonNull FrameLayout frame,
      @NonNull ImageView image,
      @NonNull RecyclerView recycler, @NonNull ProgressBar rProgressBar,
      @NonNull ConstraintLayout root, @NonNull TextView subTitle,
      @NonNull MainToolbarButtonsSection toolbarButtons, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.includedBar = includedBar;
    this.includedPanel = includedPanel;
    this.content = content;
    this.footerLayout = footerLayout;
    this.frame = frame;
    this.image = image;
    this.recycler = recycler;
    this.rProgressBar = rProgressBar;
    this.root = root;
    this.subTitle = subTitle;
    this.toolbarButtons = toolbarButtons;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs; with
    // attachToParent true, parent must not be null for the addView below.
    View root = inflater.inflate(ResourceIds.homeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      // Lookup order, not field order, decides which id is reported when several views are
      // missing: bottomNav is checked first, footerLayout last.
      ProgressBar rProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rProgressBar == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails here with
      // ClassCastException only after the first seven views were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.toolbarButtons;
      MainToolbarButtonsSection toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = ViewIds.includedBar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      ListItemBinding binding_includedBar = ListItemBinding.bind(includedBar);

      id = ViewIds.contentFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.loadingPanel;
      // The included panel is fetched by its include id loadingPanel and wrapped with
      // LoadingBinding.bind, just as includedBar is wrapped above.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      LoadingBinding binding_includedPanel = LoadingBinding.bind(includedPanel);

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new HomeScreenBinding((ConstraintLayout) rootView, bottomNav, binding_includedBar,
          binding_includedPanel, content, footerLayout, frame, image, recycler,
          rProgressBar, root, subTitle, toolbarButtons, txtTitle);
    }
    // Example: with every view present except footerLayout, the block breaks at the last check, id
    // equals ViewIds.footerLayout, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
