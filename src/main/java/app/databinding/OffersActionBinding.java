package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.offers.viewmodels.OffersViewModel;

import callback.ClickListenerImpl;

/**
 * Binds a container with one clickable label that resets the view model's filters.
 */
public class OffersActionBinding extends OffersBaseBinding2 implements ClickListenerImpl.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;

    private final View.OnClickListener mCallback2;
    private long mDirtyFlags;

    private final TextView label;

    public OffersActionBinding(DataBindingComponent bindingComponent, View view) {
        // Two binding slots: index 0 is the container and index 1 the label.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a concurrent invalidateAll() is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll(), so the listener is attached once per full invalidation.
        if ((dirtyFlags & 2) != 0) {
            this.label.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Read once. With no view model the click does nothing. sourceId is not checked because
        // only one listener exists.
        OffersViewModel offersViewModel = this.viewModel;
        if (offersViewModel != null) {
            offersViewModel.resetFilters();
        }
    }

    private OffersActionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // All bits are set here until invalidateAll() below replaces them with 2.
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(view);
        // Created before invalidateAll(), so mCallback2 is non-null whenever bit 2 is handled.
        this.mCallback2 = new ClickListenerImpl(this, 1);
        invalidateAll();
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
