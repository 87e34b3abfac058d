/*
 * Declares twelve text views and the MenuViewModel variable for a layout of text rows, leaving the
 * binding logic to a subclass. The constructor stores each view under its own field. setViewModel
 * must be implemented by that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

public abstract class TextRowsBinding extends ViewDataBinding {

    public final TextView label1;
    public final TextView label10;
    public final TextView label11;
    public final TextView label12;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView label9;

  // variables
  protected MenuViewModel mViewModel;

  /**
   * Parameters arrive in numeric order, label1 to label12, while the fields are declared in text
   * order; only the parameter names decide which field each view lands in.
   */
  protected TextRowsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView label1
    , TextView label2
    , TextView label3
    , TextView label4
    , TextView label5
    , TextView label6
    , TextView label7
    , TextView label8
    , TextView label9
    , TextView label10
    , TextView label11
    , TextView label12
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
  }
  /**
   * Declared abstract, so a caller holding this type can hand over the model without knowing the
   * subclass.
   */
  public abstract void setViewModel(MenuViewModel ViewModel);
}
