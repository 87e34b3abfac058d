/*
 * Concrete binding for the main screen that drives one thing: the content frame's visibility,
 * taken from the view model's contentFrameVisible LiveData. mDirtyFlags records why a rebind is
 * needed: bit 0x1 for a LiveData change, 0x2 for a new view model and 0x4 for invalidateAll.
 * setViewModel, onFieldChange and invalidateAll set these bits. executeBindings takes and clears
 * them under the lock, reads the LiveData again, registers it again as observed field 0 and
 * applies its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import app.resources2.ViewIds;
import app.ui.ViewExtensionsKt;
import app.viewmodel3.MainViewModel;

import com.velverel.playbytr.views.MainToolbarButtonsSection;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainBindingImpl extends MainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 10 of the mapped array; slots 0 and 1 are not in this table, and
     * the constructor reads them as the root and the content frame.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.inlineAction, 2);
        sViewsWithIds.put(ViewIds.listItem, 3);
        sViewsWithIds.put(ViewIds.contentRoot, 4);
        sViewsWithIds.put(ViewIds.toolbarTitle, 5);
        sViewsWithIds.put(ViewIds.toolbarButtons, 6);
        sViewsWithIds.put(ViewIds.contentBarrier, 7);
        sViewsWithIds.put(ViewIds.bottomNavigation, 8);
        sViewsWithIds.put(ViewIds.fragmentContainer, 9);
        sViewsWithIds.put(ViewIds.progressBar, 10);
    }

    // views
    private final ConstraintLayout mRoot;
    /**
     * The only view whose state executeBindings sets.
     */
    private final FrameLayout mContentFrame;
    private long mDirtyFlags = -1L;

    public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings uses for the LiveData
        // registration and onFieldChange recognises.
        super(bindingComponent, root, 1
                , (BottomNavigationView) bindings[8]
                , (FragmentContainerView) bindings[9]
                , (ProgressBar) bindings[10]
                , (MainToolbarButtonsSection) bindings[6]
                , (TextView) bindings[5]
                , (bindings[2] != null) ? InlineActionBinding.bind((View) bindings[2]) : null
                , (bindings[3] != null) ? ListItemBinding.bind((View) bindings[3]) : null
                , (ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContentFrame = (FrameLayout) bindings[1];
        this.mContentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit and replaces any pending bits; 0x4 lies inside the
            // 0x7 mask, so the next executeBindings reads everything again.
            mDirtyFlags = 0x4L;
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

    /**
     * Only fieldId 0 marks the binding dirty and reports the change as handled; any other fieldId
     * returns false and leaves the flags alone.
     */
    private boolean onViewModelLiveDataChanged(LiveData ViewModelLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelLiveDataChanged((LiveData) variable, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 4 is the same id that setVariable accepts, so listeners on that property hear about the
        // new view model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while bindings run
            // sets fresh bits, and the next pass picks it up instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData viewModelLiveData = null;
        Boolean viewModelLiveDataValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataValue = false;
        MainViewModel viewModel = mViewModel;

        // Any of the three bits triggers the same work; for example, after setViewModel alone the
        // flags are 0x2, and 0x2 & 0x7 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.contentFrameVisible
                    viewModelLiveData = viewModel.getContentFrameVisible();
                }
                // Called even when the LiveData is null, so slot 0 is updated on every pass,
                // including when there is no view model.
                updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read the value of viewModel.contentFrameVisible
                    viewModelLiveDataValue = (Boolean) viewModelLiveData.getValue();
                }


                // a missing value counts as false
                androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataValue = ViewDataBinding.safeUnbox(viewModelLiveDataValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model, or with a null value, the frame receives false.
            ViewExtensionsKt.setVisibleOrGone(this.mContentFrame, androidxDatabindingViewDataBindingSafeUnboxViewModelLiveDataValue);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }
}
