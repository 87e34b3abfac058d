/*
 * Abstract data-binding base that exposes a RelativeLayout and a RecyclerView from its layout; a
 * subclass supplies both views through the constructor, together with the observable field count.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.listView = listView;
  }
}
