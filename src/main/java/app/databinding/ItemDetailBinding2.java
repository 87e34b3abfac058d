/*
 * Data-binding implementation for a layout with ten id'd child views and no variables. The static
 * table gives each view id a slot, mapBindings fills an 11-slot array from the inflated tree, and
 * the private constructor hands slots 1 to 10 to the superclass and keeps slot 0 as the root.
 * Nothing is bound, so executeBindings only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class ItemDetailBinding2 extends OffersLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are positions in the array that mapBindings returns, and the constructor's
     * casts must use the same numbers; for example, itemImage is put at 1 and read back as
     * (ImageView) bindings[1].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.itemImage, 1);
        sViewsWithIds.put(ViewIds.itemTitle, 2);
        sViewsWithIds.put(ViewIds.itemSubtitle, 3);
        sViewsWithIds.put(ViewIds.itemDescription, 4);
        sViewsWithIds.put(ViewIds.label, 5);
        sViewsWithIds.put(ViewIds.actionFrame, 6);
        sViewsWithIds.put(ViewIds.actionTitle, 7);
        sViewsWithIds.put(ViewIds.actionSubtitle, 8);
        sViewsWithIds.put(ViewIds.infoText, 9);
        sViewsWithIds.put(ViewIds.divider, 10);
    }

    // views
    private final ConstraintLayout mRoot;
    /**
     * Starts at -1 so that every bit reads dirty until the constructor's invalidateAll narrows it
     * to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: there are no observables to watch, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (View) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
