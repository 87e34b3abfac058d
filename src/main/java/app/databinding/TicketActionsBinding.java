/*
 * Binds a four-item action list to a MenuViewModel. Each of the four text views sends a distinct
 * ActionType to onClickAction when clicked. actionView is shown according to the model's has-trips
 * LiveData, and titleView according to isRewardsEnabled. setViewModel, invalidateAll and the
 * LiveData callback in onFieldChange set bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears those bits and applies only the matching updates. The click listeners are
 * attached on the full invalidation that the constructor triggers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.debug2.ActionType;
import app.debug2.MenuViewModel;

public class TicketActionsBinding extends TicketActionsBaseBinding implements callback.ClickListenerImpl.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because no view needs to be found by id or included; mapBindings locates
        // all five views (slots 0 to 4) by their binding tags.
        sViewsWithIds = null;
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback13;

    public TicketActionsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TicketActionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the has-trips LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new callback.ClickListenerImpl(this, 3);
        mCallback12 = new callback.ClickListenerImpl(this, 4);
        mCallback16 = new callback.ClickListenerImpl(this, 1);
        mCallback13 = new callback.ClickListenerImpl(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidation bit. It replaces the -1 from the field
                // initializer and is the only bit that attaches the click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingState(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingState, int fieldId) {
        // Only fieldId 0, a LiveData value change, sets bit 0x1, which refreshes actionView's
        // visibility but not titleView's.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads both the has-trips LiveData and isRewardsEnabled.
            mDirtyFlags |= 0x2L;
        }
        // 4 is the binding id that setVariable maps back to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads mViewModel once and does nothing while it is null; an unknown sourceId
        // falls through without effect.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                MenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAction(ActionType.RemoveDigitalKey);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAction(ActionType.Ticketmaster);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                MenuViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAction(ActionType.MyHosts);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                MenuViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAction(ActionType.Reservations);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        MenuViewModel viewModel = mViewModel;
        // read viewModel.isRewardsEnabled
        boolean viewModelIsRewardsEnabled = false;
        // read viewModel.getHasTripsFlow().getValue()
        boolean viewModelGetHasTripsFlowValue = false;
        // read viewModel.getHasTripsFlow()
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetHasTripsFlow = null;

        // 0x7 covers every bit, so the has-trips LiveData is re-read and re-registered on every
        // pass. With no model, the null registration drops the old observer and the value unboxes
        // to false.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getHasTripsFlow()
                    viewModelGetHasTripsFlow = viewModel.getHasTripsFlow();
                }
                updateLiveDataRegistration(0, viewModelGetHasTripsFlow);


                // read viewModel.getHasTripsFlow().getValue()
                viewModelGetHasTripsFlowValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetHasTripsFlow != null ? viewModelGetHasTripsFlow.getValue() : null);
                // isRewardsEnabled is a plain call rather than a LiveData, so a change in it shows
                // only after setViewModel or invalidateAll sets bit 0x2 or 0x4.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isRewardsEnabled
                            viewModelIsRewardsEnabled = viewModel.isRewardsEnabled();
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Worked case: a has-trips update alone gives dirtyFlags 0x1, which passes the 0x7
            // test here but fails 0x4 and 0x6, so only actionView changes.
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.actionView, viewModelGetHasTripsFlowValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionView.setOnClickListener(mCallback16);
            this.subtitleView.setOnClickListener(mCallback13);
            this.titleView.setOnClickListener(mCallback12);
            this.valueView.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When only bit 0x1 is set, viewModelIsRewardsEnabled keeps its false default, but the
            // same 0x6 mask skips this block, so titleView keeps its last visibility.
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.titleView, viewModelIsRewardsEnabled);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setViewModel((MenuViewModel) variable);
            return true;
        }
        return false;
    }
}
