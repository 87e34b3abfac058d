/*
 * View binding for the main activity layout: it inflates the layout, finds each required child by
 * id and keeps the results as public final fields. Both inflate overloads end in bind, the only
 * place views are resolved. bind either returns a fully populated binding or throws naming the
 * first view it could not find. The section child is not stored as a raw view but wrapped by
 * RootViewBinding.bind into a nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public final class MainActivityBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MainToolbarButtonsSection toolbarButtons;

  @NonNull
  public final TabLayout tabs;

  /**
   * Nested binding for the section view, built in bind rather than stored as a plain view.
   */
  @NonNull
  public final RootViewBinding sectionBinding;

  private MainActivityBinding2(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView bottomNav,
      @NonNull ImageView logo, @NonNull ViewPager2 pager, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull MainToolbarButtonsSection toolbarButtons,
      @NonNull TabLayout tabs, @NonNull RootViewBinding sectionBinding) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.bottomNav = bottomNav;
    this.logo = logo;
    this.pager = pager;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarButtons = toolbarButtons;
    this.tabs = tabs;
    this.sectionBinding = sectionBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching happens
    // separately with addView, so bind always receives the layout's own root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.mainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view and the code after the block reports exactly that one. The order of lookups therefore
    // decides which id is named when several are absent.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtons;
      MainToolbarButtonsSection toolbarButtons = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtons == null) {
        break missingId;
      }

      id = ViewIds.section;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // Reached only after the section view was found, so bind here always receives a non-null
      // view.
      RootViewBinding sectionBinding = RootViewBinding.bind(section);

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

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root must be a ConstraintLayout.
      return new MainActivityBinding2((ConstraintLayout) rootView, appBar, container, bottomNav,
          logo, pager, title, toolbar, toolbarButtons, tabs, sectionBinding);
    }
    // Turns the numeric id into its resource name. For example, if the toolbar lookup fails, id
    // still equals ViewIds.toolbar and the message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
