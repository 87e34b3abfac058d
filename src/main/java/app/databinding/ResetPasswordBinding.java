/*
 * Drives a data-bound section made of a root LinearLayout, a title text view that sends a
 * reset-password action when clicked, and an included switch-settings binding that receives the
 * same MenuViewModel. Setting the view model or invalidating sets bits in dirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the object lock and applies
 * only the work they call for. Changes reported by the include come back through onFieldChange and
 * set their own bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import callback.ClickListenerImpl;
import app.debug2.ActionType;
import app.debug2.MenuViewModel;
import app.resources2.ResourceIds;

public class ResetPasswordBinding extends SummaryBaseBinding implements ClickListenerImpl.ClickHandler {

    /**
     * View 0, the root, holds one include tagged settings_fingerprint, which mapBindings places at
     * index 2 of the three-element bindings array.
     */
    private static final IncludedLayouts includedLayouts = new IncludedLayouts(3);
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts.setIncludes(0, new String[]{"settings_fingerprint"}, new int[]{2},
                new int[]{ResourceIds.settings_fingerprint});
        viewIdsMap = null;
    }
    
    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener resetClickListener;
    // Bit 1: included binding changed, bit 2: view model changed, bit 4: full rebind.
    private long dirtyFlags = -1L;

    public ResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the title and index 2 the include; the 1 is the local field count, matching
        // the single local id 0 that onFieldChange handles.
        super(bindingComponent, root, 1, (TextView) bindings[1], (SwitchSettingsBinding) bindings[2]);
        
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        this.titleView.setTag(null);
        
        setContainedBinding(switchSettings);
        setRootTag(root);

        // The source id 1 is ignored by onClick, which treats every click the same way.
        this.resetClickListener = new ClickListenerImpl(this, 1);
        // Replaces the initial -1 with the full-rebind bit, so the first pass sets the listener
        // and pushes the view model.
        invalidateAll();
    }

    private boolean onFingerprintChanged(SwitchSettingsBinding switchSettingsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        switchSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Read once into a local; with no view model set, the click does nothing.
        MenuViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onClickAction(ActionType.ResetPassword);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) return false;
        return onFingerprintChanged((SwitchSettingsBinding) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MenuViewModel viewModel = this.mViewModel;
        // Worked example: the first pass after construction sees 4, so 4 & 4 sets the listener and
        // 4 & 6 = 4 pushes the model; a later setViewModel gives 2, which skips the listener and
        // pushes the model.
        long flags = dirtyFlags & 6L;

        if ((dirtyFlags & 4L) != 0) this.titleView.setOnClickListener(this.resetClickListener);
        if (flags != 0) this.switchSettings.setViewModel(viewModel);
        // Runs even when no flag is set, so pending changes inside the include are applied in this
        // pass.
        ViewDataBinding.executeBindingsOn(this.switchSettings);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
        }
        if (this.switchSettings.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.switchSettings.invalidateAll();
        requestRebind();
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 4 maps to a variable; the cast fails for a value that is not a MenuViewModel,
        // and false reports every other id as unknown.
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
