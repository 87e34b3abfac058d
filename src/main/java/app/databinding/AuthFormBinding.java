/*
 * Binds the sign-in form layout and turns taps into AuthEvent values for the view model. The
 * public constructor lets mapBindings fill a ten-slot array; the private one hands those views to
 * AuthBaseBinding and builds two click listeners that call back into onClick with source ids 2 and
 * 1. Pending work is kept in a long of dirty bits that is touched only inside synchronized (this).
 * invalidateAll sets bit 2 and requests a rebind, and executeBindings later clears the bits and
 * attaches the listeners. Taps do nothing until setViewModel has supplied a non-null view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import callback.ClickListenerImpl;
import app.resources2.ViewIds;
import app.viewmodels.AuthEvent;
import app.viewmodels.AuthViewModel;
import com.velverel.playbytr.onboarding.ui.GetStartedFragment;

public class AuthFormBinding extends AuthBaseBinding implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation; the constructor starts it at -1.
     */
    private long mDirtyFlags;

    /**
     * Attached to dividerView, and its source id 2 makes onClick send CreateAccount.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Attached to signInButton, and its source id 1 makes onClick send SignIn.
     */
    private final View.OnClickListener mCallback2;

    private final ConstraintLayout mboundView0;

    // View ids mapped to their index in the bindings array.
    static {
        sViewsWithIds.put(ViewIds.authContainer, 3);
        sViewsWithIds.put(ViewIds.authAnimation, 4);
        sViewsWithIds.put(ViewIds.authHelpText, 5);
        sViewsWithIds.put(ViewIds.authEmailText, 6);
        sViewsWithIds.put(ViewIds.authPasswordText, 7);
        sViewsWithIds.put(ViewIds.authForgotText, 8);
        sViewsWithIds.put(ViewIds.authTitleText, 9);
    }

    public AuthFormBinding(DataBindingComponent bindingComponent, View view) {
        // The array holds 10 slots: index 0 is the root, 1 and 2 are the two clickable views, and
        // 3 to 9 are the views listed in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so bits set during the work below
        // are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only bit 2, set by invalidateAll(), attaches listeners. Bit 1 from setViewModel triggers nothing
        // here.
        if ((dirtyFlags & 2) != 0) {
            this.dividerView.setOnClickListener(this.mCallback1);
            this.signInButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, because the constructor
        // leaves bit 2 set.
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped; executeBindings acts
            // only on bit 2 anyway.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Uses 4, the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }


    /** Sets the layout variable with binding id 4 (the one setter above notifies). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 4) {
            return false;
        }
        setViewModel((AuthViewModel) variable);
        return true;
    }
    @Override
    public final void onClick(int sourceId, View view) {
        // Any source id other than 1 or 2 is ignored, and with a null view model either tap is a
        // no-op.
        if (sourceId != 1) {
            if (sourceId != 2) {
                return;
            }
            AuthViewModel authViewModel = this.viewModel;
            if (authViewModel != null) {
                authViewModel.sendEvent(AuthEvent.CreateAccount);
                return;
            }
            return;
        }
        AuthViewModel authViewModel = this.viewModel;
        if (authViewModel != null) {
            authViewModel.sendEvent(AuthEvent.SignIn);
        }
    }

    private AuthFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[9], (View) bindings[2], (TextView) bindings[6], (TextView) bindings[7], (View) bindings[1], (TextView) bindings[8], (TextView) bindings[5], (LottieAnimationView) bindings[4], (ConstraintLayout) bindings[3]);
        this.mDirtyFlags = -1;
        // The tags of the views used as binding slots are reset to null once mapBindings has
        // located them.
        this.dividerView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.signInButton.setTag(null);
        setRootTag(view);
        // Both listeners exist before invalidateAll runs, so executeBindings never attaches a null
        // listener.
        this.mCallback1 = new ClickListenerImpl(this, 2);
        this.mCallback2 = new ClickListenerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public void setHandler(GetStartedFragment handler) {
        // Stores the field only: unlike setViewModel, it sets no dirty bit and requests no rebind.
        this.handler = handler;
    }
}
