/*
 * Declares the fields of a summary layout binding, a title view and an optional included
 * switch-settings binding, plus the MenuViewModel variable that a subclass sets through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class SummaryBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * Nullable, unlike titleView, so callers must check it before use.
   */
  @Nullable
  public final SwitchSettingsBinding switchSettings;

  protected MenuViewModel mViewModel;

  protected SummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, SwitchSettingsBinding switchSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.switchSettings = switchSettings;
  }

  public abstract void setViewModel(@Nullable MenuViewModel viewModel);
}
