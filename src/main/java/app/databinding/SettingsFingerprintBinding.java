/*
 * Keeps the checked state of a settings row's switch in step with a MenuViewModel through the data
 * binding runtime. setViewModel and invalidateAll record what changed as bits in mDirtyFlags and
 * ask for a rebind. Later, executeBindings takes and clears those bits under the object's lock and
 * sets the switch from the view model. The constructor maps the layout's five views, passes four
 * of them to the superclass and clears the tags on all five.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.debug2.MenuViewModel;

/**
 * Binds the fingerprint sign-in row (settings_fingerprint): its switch shows whether sign-in with
 * a fingerprint is on.
 */
public class SettingsFingerprintBinding extends SwitchSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0 of the mapped views; in this class it is read only to clear its tag.
     */
    private final LinearLayout rootLayout;
    // Bit 1: view model changed, bit 2: full rebind.
    private long mDirtyFlags = -1L;

    public SettingsFingerprintBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 to 4 the label, action text, switch and description.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsFingerprintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (SwitchCompat) bindings[3], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        this.actionView.setTag(null);
        this.toggle.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones starting value with the full-rebind bit alone, so the first
        // executeBindings updates the switch if a view model is set by then.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        this.mViewModel = viewModel;
        // The bit is set under the same lock that executeBindings uses to read and reset the
        // flags, so a change made while a rebind runs is not lost.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 4 is the id that setVariable accepts for the view model, so listeners on that property
        // hear of the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MenuViewModel viewModel = mViewModel;
        // Mask 3 matches either bit. With a null view model the switch keeps its last state, but
        // the flags are already zero, so the switch is set again only after another setViewModel
        // or invalidateAll.
        if ((dirtyFlags & 3L) != 0L && viewModel != null) {
            // hasCompletedOnboarding reads the stored fingerprint sign-in flag.
            this.toggle.setChecked(viewModel.hasCompletedOnboarding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, meaning this binding has no such variable; a value that is
        // not a MenuViewModel throws ClassCastException.
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
