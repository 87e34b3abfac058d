// Stand-in for Groupie (com.xwray.groupie): one row; its layout id is its view type.
package com.xwray.groupie;

import android.view.View;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);
    private final long id;
    private GroupDataObserver parentDataObserver;

    public Item() { this(ID_COUNTER.decrementAndGet()); }

    protected Item(long id) { this.id = id; }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) { return (VH) new GroupieViewHolder(itemView); }

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        viewHolder.bind(this);
        bind(viewHolder, position);
    }

    public abstract void bind(VH viewHolder, int position);

    public void unbind(VH viewHolder) { viewHolder.unbind(); }

    public abstract int getLayout();

    public int getViewType() { return getLayout(); }

    public long getId() { return id; }

    public int getSpanSize(int spanCount, int position) { return spanCount; }

    public void onViewAttachedToWindow(VH viewHolder) {}

    public void onViewDetachedFromWindow(VH viewHolder) {}

    public boolean isSameAs(Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    public boolean hasSameContentAs(Item<?> other) { return equals(other); }

    /**
     * Reports the whole item through onChanged, which makes the adapter refresh every row; Groupie
     * reports just this item's position through onItemChanged.
     */
    public void notifyChanged() {
        if (parentDataObserver != null) parentDataObserver.onChanged(this);
    }

    @Override public int getItemCount() { return 1; }

    @Override public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has 1 position, asked for " + position);
        return this;
    }

    @Override public int getPosition(Item item) { return this == item ? 0 : -1; }

    @Override public void registerGroupDataObserver(GroupDataObserver observer) { parentDataObserver = observer; }

    @Override public void unregisterGroupDataObserver(GroupDataObserver observer) { parentDataObserver = null; }
}
