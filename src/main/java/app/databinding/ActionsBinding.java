/*
 * Binds a LinearLayout holding two clickable TextViews to a MenuViewModel through Android data
 * binding. The constructor finds the views, creates one click listener per view and invalidates
 * everything. setViewModel and invalidateAll then set bits in dirtyFlags and request a rebind, and
 * executeBindings consumes those bits to attach the listeners and set the second view's visibility
 * from isRewardsEnabled. Clicks come back through onClick, which passes an ActionType to the view
 * model that is current at click time.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.debug2.ActionType;
import app.debug2.MenuViewModel;
import app.ui.ViewExtensionsKt;
import callback.ClickListenerImpl;

public class ActionsBinding extends ActionsBindingBase implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final android.util.SparseIntArray VIEW_IDS = null;

    private final View.OnClickListener reservationsClickListener;

    private final View.OnClickListener ticketmasterClickListener;

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 2
     * before any binding runs. Bit 1 marks a new view model and bit 2 marks a full invalidation,
     * so mask 3 means either one.
     */
    private long dirtyFlags = -1L;

    public ActionsBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings returns a three-slot array: slot 0 is the root LinearLayout, and slots 1 and
        // 2 are the two TextViews handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private ActionsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.reservationsView.setTag(null);
        this.ticketmasterView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given here are the values onClick switches on. The listeners are created
        // once, so each rebind reattaches the same objects.
        this.reservationsClickListener = new ClickListenerImpl(this, 1);
        this.ticketmasterClickListener = new ClickListenerImpl(this, 2);
        invalidateAll();
    }

    @Override
    public void setViewModel(final MenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MenuViewModel viewModel = this.viewModel;
        // The flag is read only when either bit is set, and a null view model yields false. For
        // example, setViewModel on a fresh binding leaves the flags at 3, so both branches below
        // run. A later setViewModel leaves only bit 1, so the listeners are not reattached but the
        // visibility is recomputed.
        boolean rewardsEnabled = ((dirtyFlags & 3L) != 0L) && (viewModel != null) && viewModel.isRewardsEnabled();

        if ((dirtyFlags & 2L) != 0L) {
            this.reservationsView.setOnClickListener(this.reservationsClickListener);
            this.ticketmasterView.setOnClickListener(this.ticketmasterClickListener);
        }
        if ((dirtyFlags & 3L) != 0L) {
            ViewExtensionsKt.setVisibleOrGone(this.ticketmasterView, rewardsEnabled);
        }
    }

    @Override
    public final void onClick(final int id, final View view) {
        switch (id) {
            case 1:
                final MenuViewModel viewModel1 = this.viewModel;
                // The view model is read at click time, so a click that arrives before
                // setViewModel, or after it is set to null, does nothing.
                if (viewModel1 != null) {
                    viewModel1.onClickAction(ActionType.Reservations);
                }
                break;
            case 2:
                final MenuViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onClickAction(ActionType.Ticketmaster);
                }
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here because the superclass got a local field count
        // of 0. Changes inside the view model therefore never trigger a rebind on their own; only
        // setViewModel or invalidateAll do.
        return false;
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
