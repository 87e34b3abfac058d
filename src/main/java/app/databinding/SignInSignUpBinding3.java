/*
 * Data binding that connects a MenuViewModel to a SignInSignUpView's sign-in and sign-up
 * callbacks. Setting the view model or invalidating marks dirty bits and requests a rebind.
 * executeBindings later clears those bits under the lock and, if a relevant bit was set, pushes
 * callbacks to the view. The callbacks are two holder objects cached in fields and re-pointed at
 * the current view model on each rebind, so the view gets the same instances across view-model
 * changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.views.SignInSignUpView;

import app.debug2.MenuViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SignInSignUpBinding3 extends FooterBinding {

    /**
     * No included layouts and no id-only views, so mapBindings receives both as null.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private SignInAction signInAction;
    private SignUpAction signUpAction;

    // holder for the sign-in callback
    public static class SignInAction implements Function0 {
        /**
         * Null until setValue is called. invoke dereferences it, and setValue hands out the holder
         * only when the value is non-null.
         */
        private MenuViewModel value;

        @Override
        public Unit invoke() {
            value.onSignInClick();
            return null;
        }

        public SignInAction setValue(MenuViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the view receives no callback instead of a
            // holder that would fail when invoked.
            return value == null ? null : this;
        }
    }

    // holder for the sign-up callback
    public static class SignUpAction implements Function0 {
        private MenuViewModel value;

        @Override
        public Unit invoke() {
            value.onSignUpClick();
            return null;
        }

        public SignUpAction setValue(MenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Bit 0x1 marks a changed view model and 0x2 a full invalidation. Starting at -1 sets every
     * bit, though the constructor's invalidateAll then overwrites it with 0x2.
     */
    private long dirtyFlags = -1;

    public SignInSignUpBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot; slot 0 holds the tagged SignInSignUpView passed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES,
                VIEWS_WITH_IDS));
    }

    private SignInSignUpBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (SignInSignUpView) bindings[0]
        );
        // The view's mapping tag is cleared once the view is captured, and the root is tagged with
        // this binding.
        this.signInSignUpView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @param viewModel Set viewModel
     */
    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            // OR keeps any pending invalidation bit; after construction the flags are 0x2 and
            // become 0x3 here.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock the setters use. A change that arrives
        // during the rest of this method sets fresh bits and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuViewModel viewModel = mViewModel;
        SignInAction viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0 = null;
        SignInAction viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel = null;
        SignUpAction viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0 = null;

        // 0x3 covers both the view-model bit and the invalidation bit. With a null view model the
        // callback locals stay null, so the view's listeners are cleared below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onSignIn
                    viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel = signInAction;
                    if (viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel == null) {
                        viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel = new SignInAction();
                        this.signInAction = viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel;
                    }
                    viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0 = viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0OldViewModel.setValue(viewModel);
                    // read viewModel.onSignUp
                    viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0 = signUpAction;
                    if (viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0 == null) {
                        viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0 = new SignUpAction();
                        this.signUpAction = viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0;
                    }
                    viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0 = viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.signInSignUpView.setOnSignIn(viewModelOnSignInAndroidxDatabindingViewDataBindingCastedFunction0);
            this.signInSignUpView.setOnSignUp(viewModelOnSignUpAndroidxDatabindingViewDataBindingCastedFunction0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
