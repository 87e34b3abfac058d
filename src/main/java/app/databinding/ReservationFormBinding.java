/*
 * Binds a reservation search form to a ReservationSearchViewModel. Four LiveData values from the
 * model drive the visibility of a title and a footer, a subtitle's text and the visibility of two
 * other views, and the submit button calls the model's search. Changes arrive as bits in
 * mDirtyFlags, set by setFormViewModel, invalidateAll or the LiveData callbacks in onFieldChange,
 * and each of these asks the base class for a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose bits are set. It re-registers the LiveData
 * observers whenever the model changes.
 */
package app.databinding;

import app.ui.binding.TextBinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ViewIds;

import com.velverel.playbytr.reservations.ui.ReservationSearchViewModel;

public class ReservationFormBinding extends ReservationFormBaseBinding implements callback.ClickListenerImpl.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 7 to 24 of the 25-slot bindings array that mapBindings
        // fills; the constructor reads views back by these slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.guidelineEnd, 7);
        sViewsWithIds.put(ViewIds.guidelineTop, 8);
        sViewsWithIds.put(ViewIds.guidelineStart, 9);
        sViewsWithIds.put(ViewIds.middleGuideline, 10);
        sViewsWithIds.put(ViewIds.startGuideline, 11);
        sViewsWithIds.put(ViewIds.middleGuidelineAction, 12);
        sViewsWithIds.put(ViewIds.startGuidelineAction, 13);
        sViewsWithIds.put(ViewIds.labelView, 14);
        sViewsWithIds.put(ViewIds.dividerView, 15);
        sViewsWithIds.put(ViewIds.separatorView, 16);
        sViewsWithIds.put(ViewIds.optionsGroup, 17);
        sViewsWithIds.put(ViewIds.hintView, 18);
        sViewsWithIds.put(ViewIds.secondValueView, 19);
        sViewsWithIds.put(ViewIds.middleGuidelineFooter, 20);
        sViewsWithIds.put(ViewIds.startGuidelineFooter, 21);
        sViewsWithIds.put(ViewIds.footerTitleView, 22);
        sViewsWithIds.put(ViewIds.footerValueView, 23);
        sViewsWithIds.put(ViewIds.contentLayout, 24);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback27;

    public ReservationFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 matches the bindings array size: slots 0 to 24, the highest being the slot
        // contentLayout is mapped to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ReservationFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, 0 to 3, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.view.View) bindings[23]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // setTag(null) on each view taken from slots 0 to 6 clears the tag that mapBindings read
        // to locate it.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.footerLayout.setTag(null);
        this.optionsGroup.setTag(null);
        this.submitButton.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be retrieved
        // from that view.
        setRootTag(root);
        // listeners
        mCallback27 = new callback.ClickListenerImpl(this, 1);
        // Runs after every field is assigned, because it schedules the first full bind, which uses
        // the views and mCallback27.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, overwriting the -1 from the field
                // initializer. 0x20 alone makes executeBindings re-read all four LiveData values,
                // because every section mask (0x31, 0x32, 0x34, 0x38) includes it. It is also the
                // only bit that attaches the click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change and the executeBindings pass
            // that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 search enabled, 1
        // loading, 2 formatted date, 3 no reservation. Returning true makes the base class request
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchEnabled(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                // The loading source is cast to MutableLiveData, so getLoading must return
                // one.
                return onChangeLoading(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeFormattedDate(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 3 :
                return onChangeNoReservation(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeSearchEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> SearchEnabled, int fieldId) {
        // LiveData observers report with fieldId 0; any other id is ignored and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 falls under mask 0x31, so only mboundView6's visibility is refreshed.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 falls under mask 0x32, so only optionsGroup's visibility is refreshed.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeFormattedDate(androidx.lifecycle.LiveData<java.lang.String> FormattedDate, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x4 falls under mask 0x34, so only the subtitle text is refreshed.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeNoReservation(androidx.lifecycle.LiveData<java.lang.Boolean> NoReservation, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x8 falls under mask 0x38, so the title and footer visibility are refreshed
            // together.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public void setFormViewModel(@Nullable ReservationSearchViewModel FormViewModel) {
        // The field is written before the dirty bit is set, so the rebind reads the new model.
        this.mFormViewModel = FormViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four section masks, so a new model re-reads and re-registers
            // every LiveData and moves the observers off the old model's values.
            mDirtyFlags |= 0x10L;
        }
        // 4 is the binding id that setVariable maps back to this setter.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // formViewModel != null
        boolean formViewModelJavaLangObjectNull = false;
        // formViewModel
        ReservationSearchViewModel formViewModel = mFormViewModel;



        // sourceId is not checked because mCallback27, created with id 1, is the only listener;
        // with no model set, a click does nothing.
        formViewModelJavaLangObjectNull = (formViewModel) != (null);
        if (formViewModelJavaLangObjectNull) {


            formViewModel.search();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field formViewModel
        ReservationSearchViewModel formViewModel = mFormViewModel;
        // read !(formViewModel.noReservationLiveData.getValue())
        boolean formViewModelHasReservation = false;
        java.lang.Boolean nullValue = null;
        // read formViewModel.searchEnabled.getValue()
        boolean formViewModelSearchEnabledValue;
        // read formViewModel.loadingLiveData.getValue()
        boolean formViewModelLoadingLiveDataValue;
        // read formViewModel.getFormattedDate.getValue()
        java.lang.String formViewModelGetFormattedDateValue;
        // read formViewModel.noReservationLiveData.getValue()
        boolean formViewModelNoReservationLiveDataValue;
        // Worked case: after only the loading LiveData changes, dirtyFlags is 0x2, so only the
        // 0x32 section reads a value and only optionsGroup is updated. The other locals get
        // defaults that are never applied, because their masks also fail below.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> formViewModelSearchEnabled;
                if (formViewModel != null) {
                    // read formViewModel.searchEnabled
                    formViewModelSearchEnabled = formViewModel.getSearchEnabled();
                } else {
                    formViewModelSearchEnabled = null;
                }
                // Passing null when there is no model removes any observer left on slot 0.
                updateLiveDataRegistration(0, formViewModelSearchEnabled);
                // safeUnbox maps a null LiveData or a null value to false.
                formViewModelSearchEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(formViewModelSearchEnabled != null ? formViewModelSearchEnabled.getValue() : null);
            } else {
                formViewModelSearchEnabledValue = false;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> formViewModelLoadingLiveData;
                if (formViewModel != null) {
                    // read formViewModel.loadingLiveData
                    formViewModelLoadingLiveData = formViewModel.getLoading();
                } else {
                    formViewModelLoadingLiveData = null;
                }
                updateLiveDataRegistration(1, formViewModelLoadingLiveData);
                formViewModelLoadingLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(formViewModelLoadingLiveData != null ? formViewModelLoadingLiveData.getValue() : null);
            } else {
                formViewModelLoadingLiveDataValue = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> formViewModelGetFormattedDate;
                if (formViewModel != null) {
                    // read formViewModel.getFormattedDate
                    formViewModelGetFormattedDate = formViewModel.getFormattedDate();
                } else {
                    formViewModelGetFormattedDate = null;
                }
                updateLiveDataRegistration(2, formViewModelGetFormattedDate);
                // The date stays null when either the LiveData or its value is missing; no default
                // text is substituted.
                if (formViewModelGetFormattedDate != null) {
                    formViewModelGetFormattedDateValue = formViewModelGetFormattedDate.getValue();
                } else {
                    formViewModelGetFormattedDateValue = null;
                }
            } else {
                formViewModelGetFormattedDateValue = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> formViewModelNoReservationLiveData;
                if (formViewModel != null) {
                    // read formViewModel.noReservationLiveData
                    formViewModelNoReservationLiveData = formViewModel.getNoReservationLiveData();
                } else {
                    formViewModelNoReservationLiveData = null;
                }
                updateLiveDataRegistration(3, formViewModelNoReservationLiveData);
                formViewModelNoReservationLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(formViewModelNoReservationLiveData != null ? formViewModelNoReservationLiveData.getValue() : nullValue);
                // With no model, noReservation unboxes to false, so hasReservation becomes true:
                // titleView is passed true and footerLayout false.
                formViewModelHasReservation = androidx.databinding.ViewDataBinding.safeUnbox(!formViewModelNoReservationLiveDataValue);
            } else {
                // hasReservation keeps its initial false here, but it is applied only under the
                // same 0x38 mask, so that value is never used.
                formViewModelNoReservationLiveDataValue = false;
            }
        } else {
            formViewModelNoReservationLiveDataValue = false;
            formViewModelLoadingLiveDataValue = false;
            formViewModelSearchEnabledValue = false;
            formViewModelGetFormattedDateValue = null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.titleView, formViewModelHasReservation);
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.footerLayout, formViewModelNoReservationLiveDataValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            app.ui.binding.TextBinder.setTextIfChanged(this.subtitleView, formViewModelGetFormattedDateValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // mboundView6 is the slot-6 ConstraintLayout, held only here because it has no public
            // field.
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.mboundView6, formViewModelSearchEnabledValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            app.ui.ViewExtensionsKt.setVisibleOrGone(this.optionsGroup, formViewModelLoadingLiveDataValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full invalidation (bit 0x20), so it is attached at
            // construction rather than on every data change.
            this.submitButton.setOnClickListener(mCallback27);
        }
    }

    /** Sets the layout variable with the given binding id (the ids the setters notify). */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller that this layout has no such
        // variable.
        if (variableId == 4) {
            setFormViewModel((ReservationSearchViewModel) variable);
            return true;
        }
        return false;
    }
}
