/*
 * Connects a Partner to a list row: setPartner stores it and marks it dirty, and executeBindings
 * later copies its action title into nameText and its description into subtitleText through
 * TextBinder. A five-slot array holds the root at 0, the two text views at 1 and 2, and the mapped
 * divider and icon at 3 and 4. Flag bit value 1 means the partner changed and 2 means everything
 * was invalidated; either one triggers the text update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velverel.playbytr.partners.Partner;

import app.resources2.ViewIds;
import app.ui.binding.TextBinder;

public class PartnerItemBindingImpl extends PartnerItemBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // view id -> index in the bindings array
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.partnerDivider, 3);
        viewIdToIndex.put(ViewIds.partnerIcon, 4);
    }

    public PartnerItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }

    private PartnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are not in the id map, so mapBindings fills them from the views' binding
        // tags; those tags are cleared below once mapped.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3], (ImageView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPartner(@Nullable Partner partner) {
        this.partner = partner;
        synchronized (this) {
            // The field is written before the flag is set, so the executeBindings scheduled by
            // requestRebind sees the new partner.
            this.dirtyFlags |= 1L;
        }
        // Notifies observers of binding id 1, the same id that setVariable accepts for the
        // partner.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Partner partner = this.partner;
        // partner changed or everything invalidated
        long partnerFlags = flags & 3L;
        String description = null;
        String actionTitle = null;

        // With a null partner both strings stay null and are still passed to the views below.
        if (partnerFlags != 0L && partner != null) {
            description = partner.getDescription();
            actionTitle = partner.getActionTitle();
        }

        if (partnerFlags != 0L) {
            TextBinder.setTextIfChanged(this.nameText, actionTitle);
            TextBinder.setTextIfChanged(this.subtitleText, description);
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

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setPartner((Partner) variable);
            return true;
        }
        return false;
    }
}
