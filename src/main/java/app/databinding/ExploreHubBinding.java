/*
 * Inflates or binds the explore-hub layout and exposes its children as final fields, one of them
 * wrapped in a nested ListItemBinding. Both inflate overloads funnel into bind, which looks up
 * thirteen children by id in a fixed order and stops at the first one it cannot find. A missing
 * child ends in a NullPointerException naming that view's resource; if every child is present, the
 * root is cast to CoordinatorLayout and all references go to the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.velverel.playbytr.explore.AttractionListFilterView;
import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class ExploreHubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * Holds the binding of the included layout rather than a view, so the included layout's own
   * views are reached through this object.
   */
  @NonNull
  public final ListItemBinding includedBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MainToolbarButtonsSection toolbarButtons;

  @NonNull
  public final TabLayout tabs;

  /**
   * Filled from the view with id attractionFilter, not from a tabs id.
   */
  @NonNull
  public final AttractionListFilterView tabs1;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LottieAnimationView waitProgress;

  private ExploreHubBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNav, @NonNull ListItemBinding includedBar,
      @NonNull ImageView image, @NonNull ConstraintLayout container,
      @NonNull MainToolbarButtonsSection toolbarButtons, @NonNull TabLayout tabs,
      @NonNull AttractionListFilterView tabs1, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPager,
      @NonNull LottieAnimationView waitProgress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.includedBar = includedBar;
    this.image = image;
    this.container = container;
    this.toolbarButtons = toolbarButtons;
    this.tabs = tabs;
    this.tabs1 = tabs1;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
    this.waitProgress = waitProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root, which
    // bind needs; parent is still passed so the root gets layout params from it. Attaching is done
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.exploreHub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreHubBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // The labeled block gives every missing view a single exit; only a complete set of views
    // reaches the return inside it.
    missingId: {
      id = ViewIds.appBar;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.attractionFilter;
      AttractionListFilterView tabs1 = ViewBindings.findChildViewById(rootView, id);
      if (tabs1 == null) {
        break missingId;
      }

      id = ViewIds.waitProgress;
      LottieAnimationView waitProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitProgress == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtons;
      MainToolbarButtonsSection toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = ViewIds.includedBar;
      // Fetched as a plain View because it is the root of an included layout, then wrapped by
      // ListItemBinding.bind.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      ListItemBinding binding_includedBar = ListItemBinding.bind(includedBar);

      id = ViewIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes only after all thirteen lookups succeed, so a missing
      // child is reported before a wrong root type would be.
      return new ExploreHubBinding((CoordinatorLayout) rootView, appBar, bottomNav,
          binding_includedBar, image, container, toolbarButtons, tabs, tabs1, title, toolbar,
          toolbarTitle, viewPager, waitProgress);
    }
    // Example: if appBar and bottomNav are found but image is not, id still equals ViewIds.image
    // here, and the message ends with that resource's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
