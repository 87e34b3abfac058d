// Stand-in for Groupie's viewbinding module: an item bound through its ViewBinding.
package com.xwray.groupie.viewbinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.xwray.groupie.Item;
import java.util.List;

public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {
    public BindableItem() { super(); }

    protected BindableItem(long id) { super(id); }

    @Override
    public GroupieViewHolder<T> createViewHolder(View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position) {
        // Groupie's own class throws a plain RuntimeException here, not
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("BindableItem binds through bind(ViewBinding, int)");
    }

    @Override
    public void bind(GroupieViewHolder<T> viewHolder, int position, List<Object> payloads) {
        viewHolder.bind(this);
        bind(viewHolder.binding, position, payloads);
    }

    public abstract void bind(T viewBinding, int position);

    public void bind(T viewBinding, int position, List<Object> payloads) { bind(viewBinding, position); }

    protected abstract T initializeViewBinding(View view);
}
