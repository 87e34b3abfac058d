package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.views.SignInSignUpView;

import app.debug2.MenuViewModel;

/**
 * Base for the account screen's signed-out footer (include_account_unauthenticated_sign_in): one
 * sign-in/sign-up view driven by the menu view model. Subclasses supply the bindings.
 */
public abstract class FooterBinding extends ViewDataBinding {

    public final SignInSignUpView signInSignUpView;
    protected MenuViewModel mViewModel;

    protected FooterBinding(Object bindingComponent, View root, int localFieldCount,
            SignInSignUpView signInSignUpView) {
        super(bindingComponent, root, localFieldCount);
        this.signInSignUpView = signInSignUpView;
    }

    public abstract void setViewModel(@Nullable MenuViewModel viewModel);
}
