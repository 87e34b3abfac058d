// Stand-in for Groupie (com.xwray.groupie): an optional header followed by child groups.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group, GroupDataObserver {
    private Group header;
    private final List<Group> children = new ArrayList<>();
    private GroupDataObserver parentDataObserver;

    public Section() {}

    public Section(Group header) { setHeader(header); }

    /**
     * A null header is accepted here and just removes the header, where Groupie's Section throws
     * on null.
     */
    public void setHeader(Group header) {
        if (this.header != null) this.header.unregisterGroupDataObserver(this);
        this.header = header;
        if (header != null) header.registerGroupDataObserver(this);
        notifyChanged();
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyChanged();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group g : groups) g.registerGroupDataObserver(this);
        children.addAll(groups);
        notifyChanged();
    }

    public void update(Collection<? extends Group> groups) {
        for (Group g : children) g.unregisterGroupDataObserver(this);
        children.clear();
        addAll(groups);
    }

    public void clear() { update(new ArrayList<Group>()); }

    private List<Group> all() {
        List<Group> all = new ArrayList<>();
        if (header != null) all.add(header);
        all.addAll(children);
        return all;
    }

    @Override public int getItemCount() {
        int count = 0;
        for (Group g : all()) count += g.getItemCount();
        return count;
    }

    @Override public Item getItem(int position) {
        int offset = position;
        for (Group g : all()) {
            int size = g.getItemCount();
            if (offset < size) return g.getItem(offset);
            offset -= size;
        }
        throw new IndexOutOfBoundsException("Section has " + getItemCount() + " items, asked for " + position);
    }

    @Override public int getPosition(Item item) {
        int before = 0;
        for (Group g : all()) {
            int p = g.getPosition(item);
            if (p >= 0) return before + p;
            before += g.getItemCount();
        }
        return -1;
    }

    /**
     * Keeps one observer, and unregistering clears it whatever is passed; Groupie's nested groups
     * keep a list of observers.
     */
    @Override public void registerGroupDataObserver(GroupDataObserver observer) { parentDataObserver = observer; }

    @Override public void unregisterGroupDataObserver(GroupDataObserver observer) { parentDataObserver = null; }

    @Override public void onChanged(Group group) { notifyChanged(); }

    private void notifyChanged() {
        if (parentDataObserver != null) parentDataObserver.onChanged(this);
    }
}
