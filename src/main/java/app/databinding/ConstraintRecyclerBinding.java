/*
 * Binds a layout whose ConstraintLayout root holds an ImageFilterView and a RecyclerView;
 * mapBindings finds them into a three-slot array and RecyclerFilterBinding stores them. The layout
 * has no variables or listeners, so executeBindings only clears the dirty flag. invalidateAll sets
 * bit 1 and requests a rebind, and hasPendingBindings reports whether the flag is still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public class ConstraintRecyclerBinding extends RecyclerFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    private final ConstraintLayout rootConstraint;

    // View ids mapped to their index in the bindings array.
    static {
        sViewsWithIds.put(ViewIds.imageFilter, 1);
        sViewsWithIds.put(ViewIds.recyclerView, 2);
    }

    public ConstraintRecyclerBinding(DataBindingComponent bindingComponent, View view) {
        // There are 3 slots: index 0 is the root, 1 the image filter and 2 the recycler view,
        // matching the indices in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the only work here; afterwards hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ConstraintRecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[2], (ImageFilterView) bindings[1]);
        // Setting -1 marks every bit until invalidateAll below replaces it with 1, so pending work
        // is reported from construction on.
        this.mDirtyFlags = -1;
        this.rootConstraint = (ConstraintLayout) bindings[0];
        this.rootConstraint.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
