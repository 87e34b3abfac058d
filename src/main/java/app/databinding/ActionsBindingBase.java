/*
 * Abstract data-binding base that holds the two action TextViews and the MenuViewModel slot,
 * leaving the binding logic to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class ActionsBindingBase extends ViewDataBinding {

    public final TextView reservationsView;

    public final TextView ticketmasterView;

    /**
     * Assigned by the subclass's setViewModel and read both during binding and when a click
     * arrives; it stays null until a view model is set.
     */
    protected MenuViewModel viewModel;

    protected ActionsBindingBase(Object bindingComponent, View root, int localFieldCount, TextView reservationsView, TextView ticketmasterView) {
        super(bindingComponent, root, localFieldCount);
        this.reservationsView = reservationsView;
        this.ticketmasterView = ticketmasterView;
    }

    public abstract void setViewModel(MenuViewModel viewModel);
}
