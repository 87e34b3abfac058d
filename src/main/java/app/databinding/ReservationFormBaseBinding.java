/*
 * Declares the typed view fields of a reservation search form and the view model variable it
 * binds, and leaves the binding logic to a subclass. The constructor hands the binding component,
 * root and local field count to ViewDataBinding and then stores each view reference.
 * ReservationFormBinding in this document supplies those views from its mapped bindings array. It
 * also implements setFormViewModel, which records the model in mFormViewModel before scheduling a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.reservations.ui.ReservationSearchViewModel;

public abstract class ReservationFormBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView secondValueView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final EditText secondInputField;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView firstValueView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerTitleView;

  @NonNull
  public final View footerDividerView;

  @NonNull
  public final TextView footerValueView;

  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final View actionDividerView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView submitLabelView;

  /**
   * Null until setFormViewModel is called; the subclass reads it in both executeBindings and its
   * click handler.
   */
  protected ReservationSearchViewModel mFormViewModel;

  /**
   * Arguments are positional and many share a type (TextView, View, Guideline, EditText), so a
   * subclass that passes two in the wrong order still compiles but stores the wrong views in these
   * fields.
   */
  protected ReservationFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ConstraintLayout contentLayout, TextView subtitleView, TextView hintView,
      View dividerView, EditText inputField, TextView secondValueView, View separatorView,
      Guideline startGuideline, Guideline topGuideline, Guideline endGuideline,
      EditText secondInputField, TextView labelView, TextView firstValueView, Barrier barrier,
      ConstraintLayout footerLayout, TextView footerTitleView, View footerDividerView,
      TextView footerValueView, Group optionsGroup, View actionDividerView, Button submitButton,
      TextView submitLabelView) {
    // _localFieldCount sizes the base class's table of observed sources; ReservationFormBinding
    // passes 4, one slot per LiveData it registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.dividerView = dividerView;
    this.inputField = inputField;
    this.secondValueView = secondValueView;
    this.separatorView = separatorView;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.endGuideline = endGuideline;
    this.secondInputField = secondInputField;
    this.labelView = labelView;
    this.firstValueView = firstValueView;
    this.barrier = barrier;
    this.footerLayout = footerLayout;
    this.footerTitleView = footerTitleView;
    this.footerDividerView = footerDividerView;
    this.footerValueView = footerValueView;
    this.optionsGroup = optionsGroup;
    this.actionDividerView = actionDividerView;
    this.submitButton = submitButton;
    this.submitLabelView = submitLabelView;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setFormViewModel(@Nullable ReservationSearchViewModel formViewModel);
}
