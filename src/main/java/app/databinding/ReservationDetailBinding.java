/*
 * Declares the abstract data binding for a reservation detail layout: the view references and the
 * nested summary binding are fixed at construction, while the ViewModel and the view state are
 * left for a subclass to store and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.reservations.ui.ReservationViewModel;
import com.velverel.playbytr.reservations.ui.ReservationViewState;

public abstract class ReservationDetailBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Binding of an included layout, not a view; the included layout's own views are reached through
   * it.
   */
  @NonNull
  public final ReservationViewBinding summary;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View dockButtonDivider;

  @NonNull
  public final View dockTitle;

  /**
   * Protected holder for the value given to setActions; only this class and its subclasses can
   * write it.
   */
  protected ReservationViewModel mActions;

  protected ReservationViewState mViewState;

  /**
   * The parameter order differs from the field order, so subclasses must pass views in the order
   * declared here, starting with clRoot.
   */
  protected ReservationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, View dockButtonDivider, TextView tvFooter, Guideline guidelineEnd,
      Guideline guidelineMiddle, Guideline guidelineStart, ReservationViewBinding summary,
      Button btnConfirm, View dockTitle, TextView tvTitle) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineStart = guidelineStart;
    this.summary = summary;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.dockButtonDivider = dockButtonDivider;
    this.dockTitle = dockTitle;
  }

  public abstract void setActions(@Nullable ReservationViewModel actions);

  public abstract void setViewState(@Nullable ReservationViewState viewState);
}
