// Stand-in for Groupie (com.xwray.groupie): a RecyclerView adapter over a list of groups; each item's
// layout is inflated and bound by the item itself.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int spanCount = 1;

    /**
     * Each change here, and each onChanged, calls notifyDataSetChanged, so every row is rebound;
     * Groupie itself notifies only the inserted or changed ranges.
     */
    public void add(Group group) {
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        for (Group g : newGroups) g.registerGroupDataObserver(this);
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    /**
     * Replaces all groups outright, where Groupie's update diffs old and new items with DiffUtil.
     */
    public void update(Collection<? extends Group> newGroups) {
        for (Group g : groups) g.unregisterGroupDataObserver(this);
        groups.clear();
        addAll(newGroups);
    }

    public void clear() { update(Collections.<Group>emptyList()); }

    public int getGroupCount() { return groups.size(); }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public void setSpanCount(int spanCount) { this.spanCount = spanCount; }

    public int getSpanCount() { return spanCount; }

    public Item getItem(int position) {
        int offset = position;
        for (Group g : groups) {
            int size = g.getItemCount();
            if (offset < size) return g.getItem(offset);
            offset -= size;
        }
        throw new IndexOutOfBoundsException("Adapter has " + getItemCount() + " items, asked for " + position);
    }

    @Override public int getItemCount() {
        int count = 0;
        for (Group g : groups) count += g.getItemCount();
        return count;
    }

    @Override public int getItemViewType(int position) { return getItem(position).getViewType(); }

    @Override public long getItemId(int position) { return getItem(position).getId(); }

    @SuppressWarnings("unchecked")
    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Item item = itemForViewType(viewType);
        return (VH) item.createViewHolder(itemView);
    }

    private Item itemForViewType(int viewType) {
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) return item;
        }
        throw new IllegalStateException("No item for view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override public void onBindViewHolder(VH holder, int position) {
        final Item item = getItem(position);
        item.bind(holder, position, Collections.emptyList());
        // Set on every bound row; in Groupie only items whose isClickable() is true get the
        // listener.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(item, v));
        }
    }

    @SuppressWarnings("unchecked")
    @Override public void onViewRecycled(VH holder) {
        Item item = holder.getItem();
        if (item != null) item.unbind(holder);
    }

    @SuppressWarnings("unchecked")
    @Override public void onViewAttachedToWindow(VH holder) {
        Item item = holder.getItem();
        if (item != null) item.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override public void onViewDetachedFromWindow(VH holder) {
        Item item = holder.getItem();
        if (item != null) item.onViewDetachedFromWindow(holder);
    }

    @Override public void onChanged(Group group) { notifyDataSetChanged(); }
}
