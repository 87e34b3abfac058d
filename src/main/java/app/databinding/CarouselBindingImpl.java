/*
 * Fills the carousel views from one pass over the inflated tree and tracks pending work in a
 * dirty-flag word. The static map sends each view id to a slot in a four-element array, with slot
 * 0 being the root container, and the private constructor hands the slots to the base class. With
 * no variables, a rebind only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIds;

public class CarouselBindingImpl extends CarouselBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Starts with every bit set, so the binding reports pending work until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // view id -> index in the bindings array
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.carouselImage2, 1);
        viewIdToIndex.put(ViewIds.carouselImage, 2);
        viewIdToIndex.put(ViewIds.carouselRecycler, 3);
    }

    public CarouselBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4 covers the root at index 0 plus the three mapped ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    private CarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (RecyclerView) bindings[3], (ConstraintLayout) bindings[0]);
        // Clears the root container's tag after mapping; setRootTag then links this binding to the
        // root view.
        this.recyclerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 marks a full invalidation; requestRebind schedules executeBindings,
            // which resets the flags to 0.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
