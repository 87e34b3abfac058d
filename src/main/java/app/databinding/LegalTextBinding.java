/*
 * Abstract binding base that exposes four TextView rows as public final fields and holds the
 * MenuViewModel that a subclass stores and binds in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class LegalTextBinding extends ViewDataBinding {

  public final TextView firstLabel;
  public final TextView fourthLabel;
  public final TextView secondLabel;
  public final TextView thirdLabel;
  protected MenuViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its observer slots; views
   * arrive in first-to-fourth order, which differs from the order the fields are declared in.
   */
  protected LegalTextBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
      final TextView firstLabel, final TextView secondLabel, final TextView thirdLabel,
      final TextView fourthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  public abstract void setViewModel(MenuViewModel viewModel);
}
