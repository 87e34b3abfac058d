/*
 * Binds an OffersViewModel to an offers screen. Four LiveData values drive the visibility of the
 * list, the loading group, the empty group and the footer text, and the text of the action button.
 * A change on an observed LiveData sets one bit in mDirtyFlags through onFieldChange, and the base
 * class then schedules a rebind. executeBindings takes and clears those bits under the lock,
 * rereads only the LiveData whose bits are set, and re-registers them in slots 0 to 3. It then
 * updates only the views that those bits affect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velverel.playbytr.offers.viewmodels.OffersViewModel;

import app.resources2.ViewIds;
import app.ui.ViewExtensionsKt;
import app.ui.binding.TextBinder;

public class OffersListBindingImpl extends OffersFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6 to 14 of the bindings array. Slots 0 to 5 hold the root and the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.gridguide, 6);
        sViewsWithIds.put(ViewIds.goldendice_left_guide, 7);
        sViewsWithIds.put(ViewIds.filter, 8);
        sViewsWithIds.put(ViewIds.swipe_refresh, 9);
        sViewsWithIds.put(ViewIds.itemDivider, 10);
        sViewsWithIds.put(ViewIds.loadSpinner, 11);
        sViewsWithIds.put(ViewIds.animation_view, 12);
        sViewsWithIds.put(ViewIds.firstColumn, 13);
        sViewsWithIds.put(ViewIds.secondColumn, 14);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x20. The
     * source bits are 0x1 for slot 0 (getNoOffersLive), 0x2 for slot 1 (getFilterButtonVisible),
     * 0x4 for slot 2 (getHasNewMessages) and 0x8 for slot 3 (getDateRangeLabel). The bits 0x40 to
     * 0x200 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final ConstraintLayout mboundView0;

    public OffersListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, so slots 0 to 14 can be cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OffersListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, one for each LiveData that onFieldChange handles.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.view.View) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            );
        // Clears the binding tags that located these views during mapping.
        this.offersList.setTag(null);
        this.actionButton.setTag(null);
        this.emptyGroup.setTag(null);
        this.footerText.setTag(null);
        this.loadingGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full pass, because every mask in executeBindings
                // (0x3f, 0x37, 0x34, 0x38, 0x32) includes it. All four LiveData are then reread
                // and all views are updated.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has taken and cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. Returning
        // true makes the base class request a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisibility((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MediatorLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelDetails((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.LiveData ViewModelVisibility, int fieldId) {
        // For LiveData only field id 0, a change of the whole value, is acted on. Any other id
        // leaves the flags alone and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetails(androidx.lifecycle.LiveData ViewModelDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MediatorLiveData ViewModelTitle, int fieldId) {
        // A MediatorLiveData is treated like plain LiveData and sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the same lock the change callbacks use. A change that
        // arrives during this pass therefore sets fresh bits and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        OffersViewModel viewModel = this.viewModel;
        boolean emptyGroupVisible = false;
        boolean viewModelTitleBoolean;
        boolean viewModelTitleNegated;
        androidx.lifecycle.LiveData viewModelDetails;
        java.lang.Boolean viewModelDetailsValue;
        java.lang.String viewModelStatusValue;
        boolean viewModelDetailsBoolean;

        // If none of the low six bits is set, no LiveData is reread and every local keeps its
        // default.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x37 covers every source bit except status (0x8). For example, a change to the date
            // range label alone (0x8) skips this block and updates only the button text.
            long titleDirtyFlags = dirtyFlags & 0x37L;
            if (titleDirtyFlags != 0) {
                androidx.lifecycle.LiveData viewModelTitle;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getFilterButtonVisible();
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(1, viewModelTitle);
                // A null LiveData or a null value unboxes to false.
                viewModelTitleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(
                    viewModelTitle != null ? (java.lang.Boolean) viewModelTitle.getValue() : null);
                viewModelTitleNegated = !viewModelTitleBoolean;
                // Records the branch taken: 0x100 when the flag is true, 0x200 when it is false.
                // Only 0x100 is tested later, to decide whether the no-offers LiveData is read.
                if (titleDirtyFlags != 0) {
                    if (!viewModelTitleBoolean) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                viewModelTitleBoolean = false;
                viewModelTitleNegated = false;
            }
            // 0x34 covers a change to new messages, 0x10, or a full invalidation.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.details
                    viewModelDetails = viewModel.getHasNewMessages();
                } else {
                    viewModelDetails = null;
                }
                // Registering the current LiveData in slot 2 means that, if the view model returns
                // a different object, that object is observed from now on.
                updateLiveDataRegistration(2, viewModelDetails);
                if (viewModelDetails != null) {
                    viewModelDetailsValue = (java.lang.Boolean) viewModelDetails.getValue();
                } else {
                    viewModelDetailsValue = null;
                }
                viewModelDetailsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDetailsValue);
            } else {
                viewModelDetailsBoolean = false;
                viewModelDetails = null;
                viewModelDetailsValue = null;
            }
            // 0x38 covers a status change, 0x10, or a full invalidation. The resulting string is
            // used only for the button text.
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData viewModelStatus;
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getDateRangeLabel();
                } else {
                    viewModelStatus = null;
                }
                updateLiveDataRegistration(3, viewModelStatus);
                if (viewModelStatus != null) {
                    viewModelStatusValue = (java.lang.String) viewModelStatus.getValue();
                } else {
                    viewModelStatusValue = null;
                }
            } else {
                viewModelStatusValue = null;
            }
        } else {
            viewModelTitleBoolean = false;
            viewModelTitleNegated = false;
            viewModelDetailsBoolean = false;
            viewModelStatusValue = null;
            viewModelDetails = null;
            viewModelDetailsValue = null;
        }
        // viewModel.visibility is only read when the title is set
        boolean titleOffOrVisible;
        // When the filter-button flag is false, slot 0 is neither read nor re-registered in this
        // pass.
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.lifecycle.LiveData viewModelVisibility;
            if (viewModel != null) {
                // read viewModel.visibility
                viewModelVisibility = viewModel.getNoOffersLive();
            } else {
                viewModelVisibility = null;
            }
            updateLiveDataRegistration(0, viewModelVisibility);
            titleOffOrVisible = androidx.databinding.ViewDataBinding.safeUnbox(
                viewModelVisibility != null ? (java.lang.Boolean) viewModelVisibility.getValue() : null);
        } else {
            titleOffOrVisible = false;
        }
        // Computes titleOffOrVisible = !flag || noOffers. With the flag false the result is true
        // without reading no-offers; with the flag true and no-offers false it is false.
        long emptyDirtyFlags = dirtyFlags & 0x37L;
        if (emptyDirtyFlags != 0) {
            if (viewModelTitleNegated) {
                titleOffOrVisible = true;
            }
            if (emptyDirtyFlags != 0) {
                // 0x80 is set when titleOffOrVisible is true and 0x40 when it is false, and only
                // 0x80 is tested below.
                if (titleOffOrVisible) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            titleOffOrVisible = false;
        }
        boolean viewModelDetailsNegated;
        // New messages are read again because this branch can run while 0x34 was clear. For
        // example, a change to only the filter-button flag (0x2) with that flag false leaves
        // viewModelDetails null from the earlier else branch.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                viewModelDetails = viewModel.getHasNewMessages();
            }
            updateLiveDataRegistration(2, viewModelDetails);
            // A null LiveData falls back to the value read earlier in this pass, and null unboxes
            // to false.
            viewModelDetailsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(
                viewModelDetails != null ? (java.lang.Boolean) viewModelDetails.getValue() : viewModelDetailsValue);
            viewModelDetailsNegated = !viewModelDetailsBoolean;
        } else {
            viewModelDetailsNegated = false;
        }
        // Example: flag true, no-offers true and new messages false give titleOffOrVisible true
        // and detailsNegated true, so the empty group shows. Setting new messages to true hides it
        // again.
        long visibilityDirtyFlags = dirtyFlags & 0x37L;
        // the empty group shows when the title is off or visibility is on, and details are off
        if (visibilityDirtyFlags != 0 && titleOffOrVisible) {
            emptyGroupVisible = viewModelDetailsNegated;
        }
        if ((0x32L & dirtyFlags) != 0) {
            // 0x32 covers a change to the filter-button flag, 0x10, or a full invalidation. The
            // list and the loading group both take the same flag, and a missing view model counts
            // as false.
            ViewExtensionsKt.setVisibleOrGone(this.offersList, viewModelTitleBoolean);
            ViewExtensionsKt.setVisibleOrGone(this.loadingGroup, viewModelTitleBoolean);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Gets null when the view model or its value is missing.
            TextBinder.setTextIfChanged(this.actionButton, viewModelStatusValue);
        }
        if (visibilityDirtyFlags != 0) {
            // Updated on any 0x37 change. emptyGroupVisible stays false unless the combined
            // condition above held.
            ViewExtensionsKt.setVisibleOrGone(this.emptyGroup, emptyGroupVisible);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The footer follows the new-messages flag on its own, rechecked whenever 0x34 is
            // dirty.
            ViewExtensionsKt.setVisibleOrGone(this.footerText, viewModelDetailsBoolean);
        }
    }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this variable id was not accepted.
        return false;
    }
}
