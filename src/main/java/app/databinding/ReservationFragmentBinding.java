/*
 * Binds a reservation screen whose root holds an included reservation summary layout and a confirm
 * button. setViewState and setActions store their values and mark dirty bits. executeBindings
 * forwards the view state to the included summary binding and then runs that binding's own pending
 * work. A click on the confirm button hands the state's reservation to the actions object. The
 * included binding is tied to this one, so invalidation, pending-work checks and the lifecycle
 * owner are all passed down to it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.velverel.playbytr.reservations.ui.ReservationViewModel;
import com.velverel.playbytr.reservations.ui.ReservationViewState;

public class ReservationFragmentBinding extends ReservationDetailBinding implements callback.ClickListenerImpl.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The root (index 0) includes one layout, list_item_reservation, whose binding mapBindings
        // creates and stores in slot 2; the constructor passes that slot on as summary.
        sIncludes.setIncludes(0, 
            new String[] {"list_item_reservation"},
            new int[] {2},
            new int[] {ResourceIds.list_item_reservation});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.guidelineEnd, 3);
        sViewsWithIds.put(ViewIds.guidelineTop, 4);
        sViewsWithIds.put(ViewIds.guidelineStart, 5);
        sViewsWithIds.put(ViewIds.dockActionView, 6);
        sViewsWithIds.put(ViewIds.dockButtonDivider, 7);
        sViewsWithIds.put(ViewIds.dockValue, 8);
        sViewsWithIds.put(ViewIds.dockTitle, 9);
        sViewsWithIds.put(ViewIds.contentLayout, 10);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public ReservationFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReservationFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, used for the included summary binding in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (app.databinding.ReservationViewBinding) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setContainedBinding makes this binding the container of summary, so rebind requests from
        // summary are routed through this binding.
        setContainedBinding(this.summary);
        this.btnConfirm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new callback.ClickListenerImpl(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit: it is part of the 0xa mask that pushes the
                // view state, and on its own it attaches the confirm listener.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes its views.
        summary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in summary counts as pending here, because it runs from this
        // binding's executeBindings.
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's LiveData observers follow the same lifecycle.
        summary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSummary(((app.databinding.ReservationViewBinding) object), fieldId);
        }
        return false;
    }
    private boolean onChangeSummary(app.databinding.ReservationViewBinding Summary, int fieldId) {
        // Only fieldId 0, a change to the summary binding as a whole, sets bit 0x1. No section of
        // executeBindings tests that bit on its own, so it only marks work as pending.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setViewState(@Nullable ReservationViewState ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 and 4 are the binding ids that setVariable maps back to these two setters.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setActions(@Nullable ReservationViewModel Actions) {
        this.mActions = Actions;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, because mActions is read only when the
            // button is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        // viewState != null
        boolean viewStateJavaLangObjectNull = false;
        // actions
        ReservationViewModel actions = mActions;
        // viewState
        ReservationViewState viewState = mViewState;



        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {
            // Both actions and view state must be set; if either is null, the click does nothing.
            viewStateJavaLangObjectNull = (viewState) != (null);
            if (viewStateJavaLangObjectNull) {
                // read viewState.reservation
                actions.markSearched(viewState.getReservation());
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
        // field com.velverel.playbytr.reservations.ui.ReservationViewState viewState
        ReservationViewState viewState = mViewState;

        // 0xa is 0x2 (new view state) or 0x8 (full invalidation), so the summary receives the
        // state in either case.
        if ((dirtyFlags & 0xaL) != 0) {
            this.summary.setViewState(viewState);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback2);
        }
        // Runs summary's pending bindings on every pass, after the state has been pushed to it, so
        // the included views use the state just set.
        executeBindingsOn(summary);
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            setViewState((ReservationViewState) variable);
            return true;
        }
        if (variableId == 4) {
            setActions((ReservationViewModel) variable);
            return true;
        }
        return false;
    }
}
