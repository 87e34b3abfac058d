/*
 * Declares the four text views of a ticket-actions layout and its MenuViewModel variable.
 * TicketActionsBinding in this document fills these fields from its bindings array and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class TicketActionsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  protected MenuViewModel mViewModel;

  /**
   * The four views are positional arguments of one type, so their order must match the field each
   * one is meant for.
   */
  protected TicketActionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionView, TextView subtitleView, TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  public abstract void setViewModel(@Nullable MenuViewModel viewModel);
}
