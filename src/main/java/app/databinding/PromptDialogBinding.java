/*
 * A concrete data binding for a consent prompt panel. It maps the layout into
 * AnimatedPanelBinding's fields, attaches two click listeners and forwards clicks to the
 * ConsentViewModel held as panelState. mapBindings resolves tagged views at indexes 0 to 2 and
 * id-only views at indexes 3 to 6 through sViewsWithIds. The constructor's invalidateAll sets the
 * full-rebind bit, and executeBindings wires the listeners on that bit only. A click reads
 * panelState when it happens, so a newer state takes effect without rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import callback.ClickListenerImpl;
import app.resources2.ViewIds;
import app.viewmodels.ConsentChoice;
import app.viewmodels.ConsentViewModel;

public class PromptDialogBinding extends AnimatedPanelBinding implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each id-only view to its index in the bindings array; the tagged views take indexes 0
     * to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ConstraintLayout mboundView0;
    /**
     * Each listener carries a source id, 1 for sure and 2 for maybe later, that selects the
     * matching case in onClick.
     */
    private final View.OnClickListener sureListener;
    private final View.OnClickListener maybeLaterListener;

    // bit 0: prompt changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIds.contentLayout, 3);
        sViewsWithIds.put(ViewIds.promptAnimation, 4);
        sViewsWithIds.put(ViewIds.promptTitle, 5);
        sViewsWithIds.put(ViewIds.promptMessage, 6);
    }

    public PromptDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, covering indexes 0 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PromptDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (TextView) bindings[2], (LottieAnimationView) bindings[4], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[5]);
        // Clears the layout's binding tags from the tagged views once mapBindings has resolved
        // them.
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bodyText.setTag(null);
        this.setRootTag(root);
        this.sureListener = new ClickListenerImpl(this, 1);
        this.maybeLaterListener = new ClickListenerImpl(this, 2);
        // Sets the full-rebind bit and schedules executeBindings, which then attaches both
        // listeners.
        this.invalidateAll();
    }

    @Override
    public void setPanelState(ConsentViewModel prompt) {
        this.panelState = prompt;
        // The flags are read and cleared under the same lock in executeBindings and
        // hasPendingBindings, so updates here are not lost.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // 4 is this variable's binding id, the only one setVariable accepts.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }


    /** Sets the layout variable with binding id 4 (the one setter above notifies). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other id, so the caller knows the variable was not consumed.
        if (variableId != 4) {
            return false;
        }
        setPanelState((ConsentViewModel) variable);
        return true;
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Only ids 1 and 2 are handled; any other source id does nothing.
        switch (sourceId) {
            case 1: {
                ConsentViewModel prompt = this.panelState;
                // With no prompt set, the click is dropped.
                if (prompt != null) {
                    prompt.postEvent(ConsentChoice.Sure);
                }

                return;
            }
            case 2: {
                ConsentViewModel prompt = this.panelState;
                if (prompt != null) {
                    prompt.postEvent(ConsentChoice.MaybeLater);
                }

                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a flag set while this pass runs
            // triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        long dirtyFlagsOrSnapshot = dirtyFlags;

        // Only the full-rebind bit attaches the listeners, which are final fields, so once per
        // invalidation is enough. titleText posts MaybeLater and bodyText posts Sure.
        if ((dirtyFlagsOrSnapshot & 2L) != 0L) {
            this.titleText.setOnClickListener(this.maybeLaterListener);
            this.bodyText.setOnClickListener(this.sureListener);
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
            // Assigns rather than ORs, so a pending bit 0 is cleared. That changes nothing here,
            // because executeBindings does not act on bit 0.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field reports changes through this method.
        return false;
    }
}
