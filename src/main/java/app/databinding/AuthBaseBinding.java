/*
 * Holds the views of a sign-in form as public final fields, plus the view model and tap handler
 * that a subclass receives through the two abstract setters. The constructor takes views the
 * subclass has already located, stores each one, and passes the binding component, root and local
 * field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.viewmodels.AuthViewModel;
import com.velverel.playbytr.onboarding.ui.GetStartedFragment;

public abstract class AuthBaseBinding extends ViewDataBinding {

    public final LottieAnimationView animation;

    public final View dividerView;

    public final TextView emailText;

    public final TextView forgotText;

    public final TextView helpText;

    public final TextView passwordText;

    public final ConstraintLayout rootContainer;

    public final View signInButton;

    public final TextView titleText;

    /**
     * Protected so that a subclass's click handling can read it directly; it stays null until
     * setViewModel runs, and AuthFormBinding checks for null before each use.
     */
    protected AuthViewModel viewModel;

    /**
     * The views arrive in a different order from the field declarations; each is stored in the
     * field of the same name, with no null checks.
     */
    protected AuthBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView titleText, View dividerView, TextView emailText, TextView passwordText, View signInButton, TextView forgotText, TextView helpText, LottieAnimationView animation, ConstraintLayout rootContainer) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.emailText = emailText;
        this.passwordText = passwordText;
        this.signInButton = signInButton;
        this.forgotText = forgotText;
        this.helpText = helpText;
        this.animation = animation;
        this.rootContainer = rootContainer;
    }

    /** The screen that handles the form's taps; set with the view model. */
    protected GetStartedFragment handler;

    public abstract void setViewModel(AuthViewModel authViewModel);

    public abstract void setHandler(GetStartedFragment handler);
}
