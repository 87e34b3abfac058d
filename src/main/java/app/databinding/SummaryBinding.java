/*
 * Abstract data-binding base holding a single TextView; a subclass passes it in together with the
 * observable field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SummaryBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final TextView label;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
