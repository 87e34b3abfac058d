/*
 * Builds a detail card binding by mapping sixteen slots in one pass: slot 0 is the CardView root,
 * and each of the fifteen ids in the static map names one of slots 1 to 15. The private
 * constructor casts each slot to the type the base constructor expects, then clears the root's
 * tag, registers the binding on the root and invalidates. Rebinding has no expressions to
 * evaluate, so executeBindings only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

import app.resources2.ViewIds;

public class DetailCardBindingImpl extends DetailCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // view id -> index in the bindings array
        viewIdToIndex = new SparseIntArray();
        // Indices must stay unique and between 1 and 15: slot 0 is reserved for the root, and the
        // array size of 16 passed in the public constructor bounds the rest.
        viewIdToIndex.put(ViewIds.detailBodyLayout, 1);
        viewIdToIndex.put(ViewIds.detailRootPanel, 2);
        viewIdToIndex.put(ViewIds.detailLeadingIcon, 3);
        viewIdToIndex.put(ViewIds.detailFooterLayout, 4);
        viewIdToIndex.put(ViewIds.detailTrailingIcon, 5);
        viewIdToIndex.put(ViewIds.detailPriceText, 6);
        viewIdToIndex.put(ViewIds.detailDateText, 7);
        viewIdToIndex.put(ViewIds.detailStatusText, 8);
        viewIdToIndex.put(ViewIds.detailPointsText, 9);
        viewIdToIndex.put(ViewIds.detailDivider, 10);
        viewIdToIndex.put(ViewIds.detailHeaderLayout, 11);
        viewIdToIndex.put(ViewIds.detailSubtitleText, 12);
        viewIdToIndex.put(ViewIds.detailTitleText, 13);
        viewIdToIndex.put(ViewIds.detailChevronIcon, 14);
        viewIdToIndex.put(ViewIds.detailActionText, 15);
    }

    public DetailCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdToIndex));
    }

    private DetailCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the slot order: the first view argument is headerLayout, taken from slot 11,
        // which the static map gives to detailHeaderLayout; the root card comes from slot 0.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[1], (TextView) bindings[13], (TextView) bindings[12], (ImageView) bindings[3], (CardView) bindings[0], (ImageView) bindings[5], (ConstraintLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (MaterialDivider) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (ImageView) bindings[14], (TextView) bindings[15], (ConstraintLayout) bindings[2]);
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
