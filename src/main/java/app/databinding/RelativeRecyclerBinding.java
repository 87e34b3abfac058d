/*
 * Concrete data binding for a layout with a ConstraintLayout root, a RecyclerView and a
 * RelativeLayout, the last two passed up to ListScreenBinding. Nothing is observed and setVariable
 * accepts no id, so the dirty flag only records whether a rebind is pending, and executeBindings
 * just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

/**
 * An DataBinder class.
 */
public class RelativeRecyclerBinding extends ListScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Index 0 is not mapped here; the constructor takes slot 0 of the mapped array as the root
     * layout.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps child view ids to their index in the bindings array
    static {
        viewIdMap.put(ViewIds.recyclerView, 1);
        viewIdMap.put(ViewIds.relativeLayout, 2);
    }

    /**
     * Starts at -1, with every bit set, so a new binding counts as having pending bindings until
     * executeBindings runs.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;

    public RelativeRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array, and the private constructor casts slot 2 to
        // RelativeLayout and slot 1 to RecyclerView, matching viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private RelativeRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout tag read during mapping, and setRootTag then records
        // this binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
