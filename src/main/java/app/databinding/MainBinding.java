/*
 * Abstract data-binding base for the main screen. It holds the bottom navigation, the fragment
 * container, the progress bar, the toolbar buttons section, the title, a barrier, the content
 * root, two nested bindings for included layouts, and the MainViewModel that the binding
 * expressions read. MainBindingImpl fills these from its mapped view array and implements
 * setViewModel so that it schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.viewmodel3.MainViewModel;

import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MainToolbarButtonsSection toolbarButtons;

  @NonNull
  public final TextView titleText;

  /**
   * Bindings for included layouts rather than views; the implementation passes null when the
   * included root was not found among the mapped views.
   */
  @NonNull
  public final InlineActionBinding toolbarBinding;

  @NonNull
  public final ListItemBinding contentBinding;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final Barrier contentBarrier;

  /**
   * Read by the implementation's executeBindings; assigning it directly skips the dirty flags, so
   * setViewModel is the path that triggers a rebind.
   */
  protected MainViewModel mViewModel;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, FragmentContainerView fragmentContainer,
      ProgressBar progressBar, MainToolbarButtonsSection toolbarButtons, TextView titleText,
      InlineActionBinding toolbarBinding, ListItemBinding contentBinding,
      ConstraintLayout contentRoot, Barrier contentBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.toolbarButtons = toolbarButtons;
    this.titleText = titleText;
    this.toolbarBinding = toolbarBinding;
    this.contentBinding = contentBinding;
    this.contentRoot = contentRoot;
    this.contentBarrier = contentBarrier;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
