/*
 * Abstract holder giving typed access to every view of a long form: address, banner, booking,
 * call-to-action, five edit fields, a spinner, location choices with a radio group, and an opt-out
 * row. It also keeps one bindable view model, set through the abstract setViewModel and read back
 * by getViewModel. The constructor takes forty-six views positionally and assigns each to its
 * same-named final field, so the implementation must pass them in exactly this order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velverel.playbytr.views.ToggleableCustomFontRadioButton;

import app.reservation.OpenTableReservationViewModel;

public abstract class SectionedFormBinding extends ViewDataBinding {

    /**
     * Stored by the subclass's setViewModel and returned as is by getViewModel; it may be null,
     * matching the Nullable setter parameter.
     */
    @Bindable
    protected OpenTableReservationViewModel viewModel;

    @NonNull
    public final TextView addressLabelText;

    /**
     * One of three RelativeLayout panels, with bookingPanel and locationsPanel; the implementation
     * takes it from slot 5.
     */
    @NonNull
    public final RelativeLayout addressPanel;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView availabilityText;

    /**
     * The only ConstraintLayout field in this form; the implementation takes it from slot 25.
     */
    @NonNull
    public final ConstraintLayout bannerLayout;

    /**
     * bannerTopView and bannerView are plain View references, so only generic View operations are
     * available on them without a cast.
     */
    @NonNull
    public final View bannerTopView;

    @NonNull
    public final View bannerView;

    @NonNull
    public final TextView bookingDescriptionText;

    @NonNull
    public final LinearLayout bookingOptionsPanel;

    @NonNull
    public final RelativeLayout bookingPanel;

    @NonNull
    public final TextView bookingStatusText;

    /**
     * Declared as a TextView, not a button type, so any click handling goes through TextView's own
     * listener methods.
     */
    @NonNull
    public final TextView ctaButton;

    @NonNull
    public final TextView ctaText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView directionsButton;

    @NonNull
    public final TextView directionsLinkText;

    @NonNull
    public final TextView disclaimerText;

    /**
     * The five edit fields are separate references, and their order 1 to 5 does not follow their
     * slots in the implementation, where the first comes from slot 30 and the fifth from slot 24.
     */
    @NonNull
    public final AppCompatEditText editTextNumber;

    @NonNull
    public final AppCompatEditText editTextNumber2;

    @NonNull
    public final AppCompatEditText editTextNumber3;

    @NonNull
    public final AppCompatEditText editTextNumber4;

    @NonNull
    public final AppCompatEditText editTextNumber5;

    /**
     * The button and the ProgressBar below are separate views, and nothing here links their
     * visibility, so callers set each one.
     */
    @NonNull
    public final AppCompatButton exploreLocationsButton;

    @NonNull
    public final ProgressBar exploreLocationsProgress;

    @NonNull
    public final ImageView genericHeaderIcon;

    @NonNull
    public final TextView genericHeaderText;

    @NonNull
    public final AppCompatButton imReturningButton;

    @NonNull
    public final TextView imageDescriptionText;

    /**
     * Holds only the Spinner reference; no adapter or selection is set in this class.
     */
    @NonNull
    public final Spinner imageSpinner;

    @NonNull
    public final TextView invalidFeedbackText;

    @NonNull
    public final TextView locationAddressText;

    @NonNull
    public final TextView locationCtaText;

    @NonNull
    public final TextView locationDistanceText;

    @NonNull
    public final TextView locationNameText;

    @NonNull
    public final LinearLayout locationOptionsPanel;

    /**
     * The location choices are exposed both as this RadioGroup and as three separate
     * ToggleableCustomFontRadioButton fields.
     */
    @NonNull
    public final RadioGroup locationRadioGroup;

    /**
     * Plain View, like optOutSplitter, with no typed behaviour beyond View.
     */
    @NonNull
    public final View locationRightSplitter;

    @NonNull
    public final TextView locationSupportingText;

    @NonNull
    public final ToggleableCustomFontRadioButton locationTwoButton;

    @NonNull
    public final TextView locationTwoDistanceText;

    @NonNull
    public final LinearLayout locationTwoLinearLayout;

    @NonNull
    public final ToggleableCustomFontRadioButton locationTwoRadioButton;

    /**
     * Typed as a radio button even though its name ends in TextView.
     */
    @NonNull
    public final ToggleableCustomFontRadioButton locationTwoTextView;

    @NonNull
    public final RelativeLayout locationsPanel;

    @NonNull
    public final LinearLayout optOutRowTwo;

    @NonNull
    public final View optOutSplitter;

    /**
     * Forty-six view parameters, many of the same type, are matched to fields only by position;
     * any reordering here must be mirrored in the implementation's super call, or views bind to
     * the wrong fields without a compile error wherever the types agree.
     */
    protected SectionedFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressLabelText, RelativeLayout addressPanel, TextView addressText, TextView availabilityText, ConstraintLayout bannerLayout, View bannerTopView, View bannerView, TextView bookingDescriptionText, LinearLayout bookingOptionsPanel, RelativeLayout bookingPanel, TextView bookingStatusText, TextView ctaButton, TextView ctaText, TextView descriptionText, TextView directionsButton, TextView directionsLinkText, TextView disclaimerText, AppCompatEditText editTextNumber, AppCompatEditText editTextNumber2, AppCompatEditText editTextNumber3, AppCompatEditText editTextNumber4, AppCompatEditText editTextNumber5, AppCompatButton exploreLocationsButton, ProgressBar exploreLocationsProgress, ImageView genericHeaderIcon, TextView genericHeaderText, AppCompatButton imReturningButton, TextView imageDescriptionText, Spinner imageSpinner, TextView invalidFeedbackText, TextView locationAddressText, TextView locationCtaText, TextView locationDistanceText, TextView locationNameText, LinearLayout locationOptionsPanel, RadioGroup locationRadioGroup, View locationRightSplitter, TextView locationSupportingText, ToggleableCustomFontRadioButton locationTwoButton, TextView locationTwoDistanceText, LinearLayout locationTwoLinearLayout, ToggleableCustomFontRadioButton locationTwoRadioButton, ToggleableCustomFontRadioButton locationTwoTextView, RelativeLayout locationsPanel, LinearLayout optOutRowTwo, View optOutSplitter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLabelText = addressLabelText;
        this.addressPanel = addressPanel;
        this.addressText = addressText;
        this.availabilityText = availabilityText;
        this.bannerLayout = bannerLayout;
        this.bannerTopView = bannerTopView;
        this.bannerView = bannerView;
        this.bookingDescriptionText = bookingDescriptionText;
        this.bookingOptionsPanel = bookingOptionsPanel;
        this.bookingPanel = bookingPanel;
        this.bookingStatusText = bookingStatusText;
        this.ctaButton = ctaButton;
        this.ctaText = ctaText;
        this.descriptionText = descriptionText;
        this.directionsButton = directionsButton;
        this.directionsLinkText = directionsLinkText;
        this.disclaimerText = disclaimerText;
        this.editTextNumber = editTextNumber;
        this.editTextNumber2 = editTextNumber2;
        this.editTextNumber3 = editTextNumber3;
        this.editTextNumber4 = editTextNumber4;
        this.editTextNumber5 = editTextNumber5;
        this.exploreLocationsButton = exploreLocationsButton;
        this.exploreLocationsProgress = exploreLocationsProgress;
        this.genericHeaderIcon = genericHeaderIcon;
        this.genericHeaderText = genericHeaderText;
        this.imReturningButton = imReturningButton;
        this.imageDescriptionText = imageDescriptionText;
        this.imageSpinner = imageSpinner;
        this.invalidFeedbackText = invalidFeedbackText;
        this.locationAddressText = locationAddressText;
        this.locationCtaText = locationCtaText;
        this.locationDistanceText = locationDistanceText;
        this.locationNameText = locationNameText;
        this.locationOptionsPanel = locationOptionsPanel;
        this.locationRadioGroup = locationRadioGroup;
        this.locationRightSplitter = locationRightSplitter;
        this.locationSupportingText = locationSupportingText;
        this.locationTwoButton = locationTwoButton;
        this.locationTwoDistanceText = locationTwoDistanceText;
        this.locationTwoLinearLayout = locationTwoLinearLayout;
        this.locationTwoRadioButton = locationTwoRadioButton;
        this.locationTwoTextView = locationTwoTextView;
        this.locationsPanel = locationsPanel;
        this.optOutRowTwo = optOutRowTwo;
        this.optOutSplitter = optOutSplitter;
    }

    /**
     * Implemented by the subclass; null is an allowed argument.
     */
    public abstract void setViewModel(@Nullable OpenTableReservationViewModel openTableReservationViewModel);

    /**
     * Returns the stored field directly; it is null until a model has been set, or after null is
     * set.
     */
    @Nullable
    public OpenTableReservationViewModel getViewModel() {
        return viewModel;
    }
}
