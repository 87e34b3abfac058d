/*
 * Binds an already inflated filter row instead of inflating one. bind casts the given view to
 * LinearLayout and finds the label and the check box beneath it by ID, with no null check.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/** View binding of item_filter_list_item: one filter's label and check box. */
public final class ItemFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CheckBox checkBox;

  private ItemFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    // container and rootView are the same object, so both names refer to the row itself.
    this.container = rootView;
    this.labelText = labelText;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException. Both lookups search
    // the whole subtree under the row.
    return new ItemFilterListItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.filterLabel),
        rootView.findViewById(R.id.filterCheckBox));
  }
}
