/*
 * Maps a two-slot array from the inflated tree: slot 0 is the root constraint layout, kept
 * privately here, and slot 1 is the fragment container passed to the base class. Rebinding only
 * clears the dirty flags, since the layout has no variables or expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import app.resources2.ViewIds;

public class FragmentHostBindingImpl extends FragmentHostBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Not exposed through a public field; the constructor uses it only to clear the root's tag.
     */
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // view id -> index in the bindings array
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.fragmentContainer, 1);
    }

    public FragmentHostBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 is the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdToIndex));
    }

    private FragmentHostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Uses bit value 1 for a full invalidation where the other implementations here use 2;
            // executeBindings resets it to 0 either way.
            this.dirtyFlags = 1L;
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
