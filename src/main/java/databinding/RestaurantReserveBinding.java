/*
 * Holds the views of the restaurant_reserve layout, whose root is a ScrollView, so screen code can
 * fill and read the booking form without its own lookups. inflate creates the tree with no parent.
 * The constructor then finds each view by ID once and keeps it in a final field. The fields run in
 * the order of the form: restaurant and party size, date and time, the three offered slots, the
 * guest's details and opt-in, the card details and the book button. The confirmation panel with
 * the booked details and the contact actions comes last.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velverel.playbytr.R;

/**
 * View binding for the restaurant booking form (restaurant_reserve): party size, date, time, the
 * three offered slots, the guest's fields, the card fields, and the confirmation panel.
 */
public final class RestaurantReserveBinding implements ViewBinding {

    /**
     * The ScrollView that the constructor searched; getRoot returns this same object.
     */
    private final ScrollView rootView;

    public final LinearLayout makeNewReservationLayout;
    public final TextView restaurantName;
    public final TextView openTodayTime;
    public final Spinner partySizeSpinner;
    public final LinearLayout dateLayout;
    public final TextView dateText;
    public final LinearLayout timeLayout;
    public final TextView timeText;
    public final ProgressBar opentableLoading;
    public final TextView reservationText;
    /**
     * The RadioGroup holding the three slot buttons below; its checked ID tells which slot is
     * chosen.
     */
    public final RadioGroup reservationTimes;
    public final RadioButton timeOne;
    public final RadioButton timeTwo;
    public final RadioButton timeThree;
    public final TextView opentableUserFirstLastName;
    public final LinearLayout enterFirstLastNameLayout;
    public final EditText opentableEditFirstName;
    public final EditText opentableEditLastName;
    public final EditText opentableEditEmail;
    public final EditText opentableEditPhone;
    /**
     * A text field beside the phone input, kept separate from the EditText so a status can be
     * shown without changing what was typed.
     */
    public final TextView phoneNumberStatus;
    public final EditText specialRequests;
    public final CheckBox optInCheckbox;
    /**
     * The card inputs that follow are number, expiry, CVV and ZIP code, each a separate EditText.
     */
    public final LinearLayout creditCardLayout;
    public final EditText cardNumber;
    public final EditText cardExpiration;
    public final EditText cardCvv;
    public final EditText cardZipCode;
    public final TextView noShowPolicyText;
    public final TextView contactOptionsText;
    public final Button bookButton;
    /**
     * From here on the fields are the confirmation panel: the thanks text, the booked date, time
     * and party, and the website, call and directions actions.
     */
    public final LinearLayout upcomingReservationLayout;
    public final TextView thanksName;
    public final TextView reservationBooked;
    public final TextView reservationOtResDate;
    public final TextView reservationOtResTime;
    public final TextView reservationOtResParty;
    public final LinearLayout visitWebsiteLayout;
    public final LinearLayout callRestaurantLayout;
    public final LinearLayout getDirectionsLayout;
    public final Button opentableFinish;

    /**
     * Each lookup runs findViewById over the whole tree under root, which returns the first match
     * found. An ID must therefore be unique in the layout for its field to get the intended view.
     * An ID the layout lacks leaves its field null, since nothing here checks.
     */
    private RestaurantReserveBinding(ScrollView root) {
        rootView = root;
        makeNewReservationLayout = root.findViewById(R.id.makeNewReservationLayout);
        restaurantName = root.findViewById(R.id.restaurantName);
        openTodayTime = root.findViewById(R.id.openTodayTime);
        partySizeSpinner = root.findViewById(R.id.partySizeSpinner);
        dateLayout = root.findViewById(R.id.dateLayout);
        dateText = root.findViewById(R.id.dateText);
        timeLayout = root.findViewById(R.id.timeLayout);
        timeText = root.findViewById(R.id.timeText);
        opentableLoading = root.findViewById(R.id.opentableLoading);
        reservationText = root.findViewById(R.id.reservationText);
        reservationTimes = root.findViewById(R.id.reservationTimes);
        // Field names and IDs differ here: timeOne, timeTwo and timeThree are the FIRST_SLOT,
        // SECOND_SLOT and THIRD_SLOT buttons, in that order.
        timeOne = root.findViewById(R.id.FIRST_SLOT);
        timeTwo = root.findViewById(R.id.SECOND_SLOT);
        timeThree = root.findViewById(R.id.THIRD_SLOT);
        opentableUserFirstLastName = root.findViewById(R.id.opentableUserFirstLastName);
        enterFirstLastNameLayout = root.findViewById(R.id.enterFirstLastNameLayout);
        opentableEditFirstName = root.findViewById(R.id.opentableEditFirstName);
        opentableEditLastName = root.findViewById(R.id.opentableEditLastName);
        opentableEditEmail = root.findViewById(R.id.opentableEditEmail);
        opentableEditPhone = root.findViewById(R.id.opentableEditPhone);
        phoneNumberStatus = root.findViewById(R.id.phoneNumberStatus);
        specialRequests = root.findViewById(R.id.specialRequests);
        optInCheckbox = root.findViewById(R.id.optInCheckbox);
        creditCardLayout = root.findViewById(R.id.creditCardLayout);
        cardNumber = root.findViewById(R.id.cardNumber);
        cardExpiration = root.findViewById(R.id.cardExpiration);
        cardCvv = root.findViewById(R.id.cardCvv);
        cardZipCode = root.findViewById(R.id.cardZipCode);
        noShowPolicyText = root.findViewById(R.id.noShowPolicyText);
        contactOptionsText = root.findViewById(R.id.contactOptionsText);
        bookButton = root.findViewById(R.id.bookButton);
        upcomingReservationLayout = root.findViewById(R.id.upcomingReservationLayout);
        thanksName = root.findViewById(R.id.thanksName);
        reservationBooked = root.findViewById(R.id.reservationBooked);
        reservationOtResDate = root.findViewById(R.id.reservationOtResDate);
        reservationOtResTime = root.findViewById(R.id.reservationOtResTime);
        reservationOtResParty = root.findViewById(R.id.reservationOtResParty);
        visitWebsiteLayout = root.findViewById(R.id.visitWebsiteLayout);
        callRestaurantLayout = root.findViewById(R.id.callRestaurantLayout);
        getDirectionsLayout = root.findViewById(R.id.getDirectionsLayout);
        opentableFinish = root.findViewById(R.id.opentableFinish);
    }

    public static RestaurantReserveBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root carries no layout parameters from a parent until it
        // is added somewhere. The cast needs the layout's root element to be a ScrollView.
        return new RestaurantReserveBinding((ScrollView) inflater.inflate(R.layout.restaurant_reserve, null, false));
    }

    @Override
    public ScrollView getRoot() {
        // Returns ScrollView, narrower than ViewBinding's View, so callers can scroll the form
        // without a cast.
        return rootView;
    }
}
