/*
 * Holds the twelve child views of one price-list row: four containers, four check boxes and four
 * labels. Each is looked up once from the LinearLayout root when bind() wraps an inflated view.
 */
package com.velverel.playbytr.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/** View binding of item_price_list_item: four price levels, each a label and a check box. */
public final class ItemPriceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final LinearLayout container0, container1, container2, container3;

  public final CheckBox checkBox0, checkBox1, checkBox2, checkBox3;

  public final TextView label0, label1, label2, label3;

  private ItemPriceListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id that is absent from the layout, and these fields are not
    // marked @NonNull, so a layout missing one of these views leaves that field null.
    container0 = rootView.findViewById(R.id.priceContainer0);
    container1 = rootView.findViewById(R.id.priceContainer1);
    container2 = rootView.findViewById(R.id.priceContainer2);
    container3 = rootView.findViewById(R.id.priceContainer3);
    checkBox0 = rootView.findViewById(R.id.priceCheckBox0);
    checkBox1 = rootView.findViewById(R.id.priceCheckBox1);
    checkBox2 = rootView.findViewById(R.id.priceCheckBox2);
    checkBox3 = rootView.findViewById(R.id.priceCheckBox3);
    label0 = rootView.findViewById(R.id.priceLabel0);
    label1 = rootView.findViewById(R.id.priceLabel1);
    label2 = rootView.findViewById(R.id.priceLabel2);
    label3 = rootView.findViewById(R.id.priceLabel3);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceListItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new ItemPriceListItemBinding((LinearLayout) rootView);
  }
}
