/*
 * Abstract data-binding holder for a panel made of a constraint root, a Lottie animation view and
 * four text views, with one bindable ConsentViewModel variable. Subclasses receive the views
 * through the constructor and implement setPanelState to accept the model that the layout reads.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.viewmodels.ConsentViewModel;

public abstract class AnimatedPanelBinding extends ViewDataBinding {

    /**
     * Holds the layout variable; Bindable lets property-change notifications refer to it by its
     * binding id.
     */
    @Bindable
    protected ConsentViewModel panelState;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from field declaration order, and each argument is stored in the
     * field of the same name, so callers must pass views in this parameter order.
     */
    protected AnimatedPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView titleText, LottieAnimationView animationView, TextView bodyText, TextView footerText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.animationView = animationView;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    public abstract void setPanelState(@Nullable ConsentViewModel panelState);
}
