/*
 * Abstract binding base for a settings row with a label, an action text, a description and a
 * SwitchCompat toggle, all public and fixed at construction, plus the MenuViewModel that
 * subclasses store in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

  public final TextView actionView;
  public final TextView descriptionView;
  public final TextView labelView;
  public final SwitchCompat toggle;
  protected MenuViewModel mViewModel;

  /**
   * Argument order is label, action, toggle, description; each view goes straight into its field,
   * so a subclass must pass them in this order.
   */
  protected SwitchSettingsBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
      final TextView labelView, final TextView actionView, final SwitchCompat toggle,
      final TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.actionView = actionView;
    this.toggle = toggle;
    this.descriptionView = descriptionView;
  }

  public abstract void setViewModel(MenuViewModel viewModel);
}
