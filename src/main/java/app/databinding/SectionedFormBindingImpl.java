/*
 * Fills the form binding from a 47-slot array built in one pass over the inflated tree: slot 0 is
 * the root ScrollView, kept privately, and the static map assigns each of the forty-six view ids a
 * slot from 1 to 46. The private constructor casts every slot to the type its base parameter
 * expects and passes them in the base class's order, which differs from slot order. setVariable
 * routes binding id 4 to setViewModel, and the dirty flags only track whether a rebind is pending,
 * because executeBindings evaluates no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velverel.playbytr.views.ToggleableCustomFontRadioButton;

import app.reservation.OpenTableReservationViewModel;
import app.resources2.ViewIds;

public class SectionedFormBindingImpl extends SectionedFormBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * Root ScrollView from slot 0; it is not exposed publicly and is used here only to clear its
     * tag.
     */
    private final ScrollView scrollView;
    /**
     * -1 sets every bit, so a pending rebind is reported from construction until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // view id -> index in the bindings array
        viewIdToIndex = new SparseIntArray();
        // Each index must be unique and between 1 and 46, since 0 is the root and the array has 47
        // slots; adding a view means adding an entry here, raising 47 in the public constructor,
        // and adding a parameter to the base constructor.
        viewIdToIndex.put(ViewIds.bookingPanel, 1);
        viewIdToIndex.put(ViewIds.addressLabelText, 2);
        viewIdToIndex.put(ViewIds.bookingStatusText, 3);
        viewIdToIndex.put(ViewIds.exploreLocationsProgress, 4);
        viewIdToIndex.put(ViewIds.addressPanel, 5);
        viewIdToIndex.put(ViewIds.disclaimerText, 6);
        viewIdToIndex.put(ViewIds.directionsLinkText, 7);
        viewIdToIndex.put(ViewIds.bannerView, 8);
        viewIdToIndex.put(ViewIds.genericHeaderText, 9);
        viewIdToIndex.put(ViewIds.locationOptionsPanel, 10);
        viewIdToIndex.put(ViewIds.imageSpinner, 11);
        viewIdToIndex.put(ViewIds.bookingOptionsPanel, 12);
        viewIdToIndex.put(ViewIds.bookingDescriptionText, 13);
        viewIdToIndex.put(ViewIds.locationTwoLinearLayout, 14);
        viewIdToIndex.put(ViewIds.locationTwoDistanceText, 15);
        viewIdToIndex.put(ViewIds.locationRightSplitter, 16);
        viewIdToIndex.put(ViewIds.locationNameText, 17);
        viewIdToIndex.put(ViewIds.locationRadioGroup, 18);
        viewIdToIndex.put(ViewIds.locationTwoButton, 19);
        viewIdToIndex.put(ViewIds.locationTwoTextView, 20);
        viewIdToIndex.put(ViewIds.locationTwoRadioButton, 21);
        viewIdToIndex.put(ViewIds.optOutSplitter, 22);
        viewIdToIndex.put(ViewIds.optOutRowTwo, 23);
        viewIdToIndex.put(ViewIds.editTextNumber5, 24);
        viewIdToIndex.put(ViewIds.bannerLayout, 25);
        viewIdToIndex.put(ViewIds.bannerTopView, 26);
        viewIdToIndex.put(ViewIds.addressText, 27);
        viewIdToIndex.put(ViewIds.availabilityText, 28);
        viewIdToIndex.put(ViewIds.ctaButton, 29);
        viewIdToIndex.put(ViewIds.editTextNumber, 30);
        viewIdToIndex.put(ViewIds.ctaText, 31);
        viewIdToIndex.put(ViewIds.descriptionText, 32);
        viewIdToIndex.put(ViewIds.editTextNumber2, 33);
        viewIdToIndex.put(ViewIds.editTextNumber3, 34);
        viewIdToIndex.put(ViewIds.directionsButton, 35);
        viewIdToIndex.put(ViewIds.editTextNumber4, 36);
        viewIdToIndex.put(ViewIds.imReturningButton, 37);
        viewIdToIndex.put(ViewIds.imageDescriptionText, 38);
        viewIdToIndex.put(ViewIds.genericHeaderIcon, 39);
        viewIdToIndex.put(ViewIds.locationsPanel, 40);
        viewIdToIndex.put(ViewIds.locationSupportingText, 41);
        viewIdToIndex.put(ViewIds.invalidFeedbackText, 42);
        viewIdToIndex.put(ViewIds.locationAddressText, 43);
        viewIdToIndex.put(ViewIds.locationDistanceText, 44);
        viewIdToIndex.put(ViewIds.locationCtaText, 45);
        viewIdToIndex.put(ViewIds.exploreLocationsButton, 46);
    }

    public SectionedFormBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the root plus the forty-six mapped ids, so it must exceed the largest index in the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, includedLayouts, viewIdToIndex));
    }

    private SectionedFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: the first argument is addressLabelText from slot 2, the slot the map gives to
        // ViewIds.addressLabelText; the first edit field comes from slot 30 while the fifth comes
        // from slot 24, so base order and slot order differ.
        super(bindingComponent, root, 0, (TextView) bindings[2], (RelativeLayout) bindings[5], (TextView) bindings[27], (TextView) bindings[28], (ConstraintLayout) bindings[25], (View) bindings[26], (View) bindings[8], (TextView) bindings[13], (LinearLayout) bindings[12], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[29], (TextView) bindings[31], (TextView) bindings[32], (TextView) bindings[35], (TextView) bindings[7], (TextView) bindings[6], (AppCompatEditText) bindings[30], (AppCompatEditText) bindings[33], (AppCompatEditText) bindings[34], (AppCompatEditText) bindings[36], (AppCompatEditText) bindings[24], (AppCompatButton) bindings[46], (ProgressBar) bindings[4], (ImageView) bindings[39], (TextView) bindings[9], (AppCompatButton) bindings[37], (TextView) bindings[38], (Spinner) bindings[11], (TextView) bindings[42], (TextView) bindings[43], (TextView) bindings[45], (TextView) bindings[44], (TextView) bindings[17], (LinearLayout) bindings[10], (RadioGroup) bindings[18], (View) bindings[16], (TextView) bindings[41], (ToggleableCustomFontRadioButton) bindings[19], (TextView) bindings[15], (LinearLayout) bindings[14], (ToggleableCustomFontRadioButton) bindings[21], (ToggleableCustomFontRadioButton) bindings[20], (RelativeLayout) bindings[40], (LinearLayout) bindings[23], (View) bindings[22]);
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view,
        // and invalidateAll schedules the first pass.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable OpenTableReservationViewModel viewModel) {
        // Only stores the reference for getViewModel: it sets no dirty flag and requests no
        // rebind, and executeBindings reads nothing from the model.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate; clearing the flags is what makes hasPendingBindings
            // return false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit value 2 marks a full invalidation; requestRebind then schedules executeBindings.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count passed to the base is
        // 0, so there is no field change to handle.
        return false;
    }

    /** Sets the layout variable viewModel, binding id 4 as in the app's other layouts. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            // The cast throws ClassCastException if the value is some other type; null passes the
            // cast and is stored.
            setViewModel((OpenTableReservationViewModel) variable);
            return true;
        }
        return false;
    }
}
