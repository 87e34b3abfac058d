/*
 * Keeps the confirm button's offer-count text and the price text's enabled state in step with two
 * LiveData values of the view model. The constructor maps the layout's views into an array, hands
 * them to the base class, and calls invalidateAll to schedule a first pass. A change to either
 * LiveData sets a bit in mDirtyFlags through onFieldChange. executeBindings reads and clears those
 * bits, re-registers the observers, and updates only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.offers.viewmodels.OffersViewModel;
import com.velverel.playbytr.views.calendar.MonthCalendarView;

import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.util3.LocalDateRange;
import app.ui.binding.TextBinder;

public class OffersBinding extends OffersBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view IDs to their slots in the bindings array for views found by ID. Slots 0 to 2 are
    // filled from binding tags on the root, the price text and the confirm button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.endGuide, 3);
    sViewsWithIds.put(ViewIds.startGuide, 4);
    sViewsWithIds.put(ViewIds.footerLayout, 5);
    sViewsWithIds.put(ViewIds.footerText, 6);
    sViewsWithIds.put(ViewIds.calendarView, 7);
    sViewsWithIds.put(ViewIds.contentLayout, 8);
  }
  // dirty flags, all set until the first binding
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout mboundView0;

  public OffersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private OffersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the local field count, one observer slot per LiveData: 0 for the offer count and 1 for
    // the selection, matching onFieldChange.
    super(bindingComponent, root, 2
        , (ConstraintLayout) bindings[8]
        , (MonthCalendarView) bindings[7]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[5]
        , (Guideline) bindings[4]
        , (Guideline) bindings[3]
        , (Button) bindings[2]
        , (TextView) bindings[6]
        );
    this.priceText.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.confirmButton.setTag(null);
    setRootTag(root);
    // invalidateAll() sets the flags to 0x8, so the first binding pass covers both the button text and the
    // price state.
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // Returning true tells ViewDataBinding the change dirtied this binding, so a rebind is
    // scheduled. Any other slot or field id returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeOfferCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        case 1 :
            return onChangeSelection((androidx.lifecycle.LiveData<LocalDateRange>) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of the whole value
  private boolean onChangeOfferCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOfferCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 marks the offer count and lies only in mask 0xd, so only the button text is
          // recomputed. With flags 0x1, 0x1 & 0xd = 1 but 0x1 & 0xe = 0.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelection(androidx.lifecycle.LiveData<LocalDateRange> ViewModelSelection, int fieldId) {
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
    // Copying and clearing under the lock means a change arriving during this pass sets fresh bits
    // for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String confirmButtonText = null;
    java.lang.Integer viewModelOfferCountGetValue = null;
    LocalDateRange viewModelSelectionGetValue = null;
    boolean viewModelSelectionGetValueIsNotNull = false;
    androidx.lifecycle.LiveData<java.lang.Integer> viewModelOfferCount = null;
    OffersViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<LocalDateRange> viewModelSelection = null;

    // 0xd covers bits 0x1, 0x4 and 0x8 for the button text, and 0xe covers 0x2, 0x4 and 0x8 for
    // the price state. Bits 0x4 and 0x8 therefore refresh both.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.offerCount
                    viewModelOfferCount = viewModel.getFilteredOffersCount();
                }
                // Registers the current LiveData in slot 0, or null when there is no view model,
                // so the observer follows whatever the view model now returns.
                updateLiveDataRegistration(0, viewModelOfferCount);

                if (viewModelOfferCount != null) {
                    // read viewModel.offerCount.getValue()
                    viewModelOfferCountGetValue = viewModelOfferCount.getValue();
                }

                // format the offer count into the confirm button text
                confirmButtonText = java.lang.String.format(confirmButton.getResources().getString(StringResources.offerCountFormat), viewModelOfferCountGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selection
                    viewModelSelection = viewModel.getDateRangeSelectionLive();
                }
                updateLiveDataRegistration(1, viewModelSelection);

                if (viewModelSelection != null) {
                    // read viewModel.selection.getValue()
                    viewModelSelectionGetValue = viewModelSelection.getValue();
                }

                // read viewModel.selection.getValue() != null
                viewModelSelectionGetValueIsNotNull = (viewModelSelectionGetValue) != (null);
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.priceText.setEnabled(viewModelSelectionGetValueIsNotNull);
    }
    if ((dirtyFlags & 0xdL) != 0) {
            TextBinder.setTextIfChanged(this.confirmButton, confirmButtonText);
    }
  }

    /** The layout declares no variables, so no id is set here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
