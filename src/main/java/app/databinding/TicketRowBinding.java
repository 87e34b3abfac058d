/*
 * Data-binding class for a row layout that declares no variables. It maps six child ids to binding
 * slots, passes the views found there to LayoutBindingBase, and keeps only a dirty flag, which
 * executeBindings clears without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

public class TicketRowBinding extends LayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each child id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, which is why seven slots are requested below.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds.row_badge, 1);
        VIEW_IDS.put(ViewIds.row_icon, 2);
        VIEW_IDS.put(ViewIds.row_content, 3);
        VIEW_IDS.put(ViewIds.row_subtitle, 4);
        VIEW_IDS.put(ViewIds.row_title, 5);
        VIEW_IDS.put(ViewIds.row_container, 6);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public TicketRowBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    private TicketRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are passed in the order of the superclass constructor's parameters, not by slot
        // number. For example, slot 6 (row_container) goes first and slot 1 (row_badge) goes last.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[6], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (ConstraintLayout) bindings[3], (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable, so clearing the flag is the only effect; it lets
        // hasPendingBindings return false after a rebind.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 during construction, so a fresh binding reports pending work
            // until its first executeBindings.
            dirtyFlags = 1L;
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
