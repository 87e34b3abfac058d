/*
 * A concrete data binding for a redeem row. It maps the layout into RedeemItemBinding's fields
 * and, on each binding pass, copies the inherited redeemInfo's name, description and action title
 * into three TextViews. Tagged views take binding indexes 0 to 3 and id-only views take 4 to 6.
 * The constructor's invalidateAll makes the first pass write all three texts, using null values
 * when redeemInfo is null. No setter here marks bit 0, and setVariable accepts no id, so a changed
 * redeemInfo reaches the views only after another invalidateAll.
 */
package app.databinding;

import app.ui.binding.TextBinder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.privinix.data.network.RedeemInfo;

import app.resources2.ViewIds;

public class RedeemInfoBinding extends RedeemItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;

    // bit 0: redeem info changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    static {
        // Maps each id-only view to its index in the bindings array.
        sViewsWithIds.put(ViewIds.redeemDivider, 4);
        sViewsWithIds.put(ViewIds.redeemBarrier, 5);
        sViewsWithIds.put(ViewIds.redeemIcon, 6);
    }

    public RedeemInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, covering indexes 0 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RedeemInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3], (View) bindings[4], (ImageView) bindings[6], (TextView) bindings[2], (Barrier) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags from the root and the three tagged texts once they are resolved.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read after the flags are cleared, so this pass uses whatever value is current at that
        // moment.
        RedeemInfo data = this.redeemInfo;
        String date = null;
        String title = null;
        String value = null;

        // Mask 3 covers both the data bit and the full-rebind bit. When data is null, all three
        // strings stay null.
        if ((3L & dirtyFlags) != 0L &&
                data != null) {

            // The redeem entry's name, description and action title fill the three texts.
            date = data.getDescription();
            title = data.getName();
            value = data.getActionTitle();
        }

        // Uses the same mask, so the three texts are always written together. For example, after
        // invalidateAll (flags 2) with data present, titleText gets the name, subtitleText the
        // description and valueText the action title.
        if ((dirtyFlags & 3L) != 0L) {
            TextBinder.setTextIfChanged(this.titleText, title);
            // The description is written into subtitleText.
            TextBinder.setTextIfChanged(this.subtitleText, date);
            TextBinder.setTextIfChanged(this.valueText, value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than ORing; 2 still falls inside mask 3, so the next pass rewrites
            // every text.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
