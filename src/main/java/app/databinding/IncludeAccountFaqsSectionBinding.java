/*
 * Binds the help section's views and routes its three link clicks to the menu view model. The
 * constructor maps five views, hands the four text views to the base class, creates one click
 * listener per link with ids 1 to 3, and requests a full rebind. executeBindings attaches the
 * listeners on that rebind. onClick turns each listener id into an ActionType at click time. A
 * dirty-flag word guarded by this object's lock records what still needs binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.debug2.ActionType;
import app.debug2.MenuViewModel;
import callback.ClickListenerImpl;

/**
 * Binds the account screen's help section (include_account_faqs_section): a heading, then FAQs,
 * send an email and call us, each sending its ActionType to the view model.
 */
public class IncludeAccountFaqsSectionBinding extends LegalTextBinding implements ClickListenerImpl.ClickHandler {

    /**
     * Both null: the layout has no included layouts and no views found only by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final View.OnClickListener faqsClickListener;
    private final View.OnClickListener emailClickListener;
    private final View.OnClickListener callClickListener;
    // Bit 1: view model changed, bit 2: full rebind.
    private long mDirtyFlags = -1L;

    public IncludeAccountFaqsSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the heading and 2 to 4 the three links.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeAccountFaqsSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        // setRootTag attaches this binding to root, so data binding lookups on that view can find
        // it.
        setRootTag(root);
        // Each listener carries the id that onClick switches on: 1 for FAQs, 2 for email and 3 for
        // call us.
        this.faqsClickListener = new ClickListenerImpl(this, 1);
        this.emailClickListener = new ClickListenerImpl(this, 2);
        this.callClickListener = new ClickListenerImpl(this, 3);
        // Sets the full-rebind bit, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is marked, but executeBindings acts only on bit 2. A new view model needs no
            // view updates, because onClick reads mViewModel at each click.
            mDirtyFlags |= 1L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock. A flag set while the
            // bindings run waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listeners never change, so they are set only on a full rebind.
        if ((dirtyFlags & 2L) != 0L) {
            this.secondLabel.setOnClickListener(this.faqsClickListener);
            this.thirdLabel.setOnClickListener(this.emailClickListener);
            this.fourthLabel.setOnClickListener(this.callClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The field is read once into a local, so the null check and the call use the same view
        // model even if setViewModel runs in between.
        MenuViewModel viewModel = this.mViewModel;
        // Clicks before a view model is set do nothing.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.onClickAction(ActionType.Faqs);
                break;
            case 2:
                viewModel.onClickAction(ActionType.SendAnEmail);
                break;
            case 3:
                viewModel.onClickAction(ActionType.CallVelverel);
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, since the flags start as -1L with every bit set,
            // until the first executeBindings clears them.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, so a pending bit 1 is dropped. That bit has no effect
            // in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0), so a field change never asks for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 4, the view model, is accepted. A value of another type throws
        // ClassCastException.
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
