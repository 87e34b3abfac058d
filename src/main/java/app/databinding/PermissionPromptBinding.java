/*
 * Declares the typed view fields and the view model slot for a permission prompt layout. The
 * binding logic is left to a subclass, which supplies the views through the constructor. The views
 * are fixed at construction, while the view model can be replaced through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.viewmodels.PermissionViewModel;

@SuppressWarnings("unused")
public abstract class PermissionPromptBinding extends ViewDataBinding {
  protected PermissionPromptBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull TextView allowLabel,
      @NonNull TextView maybeLaterLabel) {
    // _localFieldCount tells the base class how many observable local fields it tracks; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.allowLabel = allowLabel;
    this.maybeLaterLabel = maybeLaterLabel;
  }

  /**
   * Stays null until setViewModel runs; subclasses read it when an event happens.
   */
  protected PermissionViewModel viewModel;

  public final ConstraintLayout contentLayout;

  public final LottieAnimationView animationView;

  public final TextView titleText;

  public final TextView messageText;

  public final TextView allowLabel;

  public final TextView maybeLaterLabel;

  public abstract void setViewModel(@Nullable PermissionViewModel viewModel);
}
