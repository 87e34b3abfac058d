/*
 * Runs a restaurant table booking screen. The user picks a date, time and party size, the fragment
 * fetches open times and shows up to three of them, locks the one tapped, collects guest and
 * optional card details, and submits the booking. Date, time and party changes each call
 * clearSlotLock and then refreshSlots, so any held lock and checked slot are dropped before new
 * times load. A successful lock stores the lock response and slot time and starts a five-minute
 * timer; submitBooking refuses to book once that timer has finished. validateForm is the only
 * place that enables the book button, and it reruns after every input or lock change.
 */
package com.velverel.playbytr.opentable.ui

import app.session.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.opentable.CalendarFactory
import app.opentable.OpenTableAvailabilityResponse
import app.opentable.OpenTableReservation
import com.velverel.playbytr.R
import com.velverel.playbytr.attractions.model.getLearnMoreURLWithEnvironment
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.opentable.OpenTableBookingResponse
import com.velverel.playbytr.opentable.OpenTableCreditCard
import com.velverel.playbytr.opentable.OpenTableSlotLockResponse
import com.velverel.playbytr.opentable.OpenTableTime
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.responses.StripeTokenResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.stripe.model.StripeError
import com.velverel.playbytr.web.WebLinkLauncher
import app.flags.SessionStore
import databinding.RestaurantReserveBinding
import app.timepicker.LocationFragment
import app.timepicker.TimePickerFragment
import app.geo.GeoAddress
import app.common.AppUtils
import app.common.createMapsDirectionsIntent
import app.common.dpToPx
import app.common.showCaesarsErrorDialog
import app.common.usLocale
import org.koin.android.ext.android.inject
import app.push.PushTagManager
import app.result.ReservationResult
import app.auth.cache.UserRepository
import app.util3.CardValidator
import app.util3.linkifyTexts
import app.util3.Logger
import app.util3.StringUtils
import app.util3.calendarToLocalDate
import app.util3.toEpochMillisAt
import validation.InputValidator
import app.reservation.DateSelectionViewModel
import app.reservation.ReservationViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The listener property used throughout comes from LocationFragment; this class calls its onAction
 * before each network step, and calls onClose when a step ends or fails.
 */
class RestaurantReserveFragment : LocationFragment() {

    private val userSession: UserRepository by inject()
    private val authRepository: AuthRepository by inject()
    private val sessionStore: SessionStore by inject()
    /**
     * Scoped to this fragment by viewModels() and handed to the date picker dialog, so the picker
     * and this screen read and write the same selected date.
     */
    private val bookingViewModel: DateSelectionViewModel by viewModels()
    /**
     * Holds the restaurant and any stored reservation choice. Its slot, lock, card-token and
     * booking calls each return an observable result that moves from Loading to Success or
     * Failure.
     */
    private val restaurantViewModel: ReservationViewModel by inject()

    /**
     * All three formatters use the locale from usLocale(). "MMM dd" fills the date row and also
     * follows the "today" or "tomorrow" word in formatReservationDate.
     */
    private val dateFormat = SimpleDateFormat("MMM dd", usLocale())
    private val dayDateFormat = SimpleDateFormat("EEE, MMM dd", usLocale())
    private val timeFormat = SimpleDateFormat("h:mm a", usLocale())

    private lateinit var binding: RestaurantReserveBinding

    /**
     * Created in setupListeners and then edited in place by the date and time pickers. It is null
     * before that, which is why every use goes through ?.let.
     */
    private var selectedCalendar: Calendar? = null
    private var selectedPartySize: Int = 1
    /**
     * -1 means no slot is chosen; otherwise it holds the id of the checked slot button.
     * validateForm requires a value other than -1 before it enables booking.
     */
    private var selectedSlotId: Int = 0
    /**
     * Set only when a lock succeeds and cleared with the lock. submitBooking dereferences it with
     * !!, which it can do because booking is enabled only while a lock response is held.
     */
    private var selectedDateTime: LocalDateTime? = null
    /**
     * These flags, together with confirmationNumber, are the values sent in the booking summary
     * analytics event.
     */
    private var slotsAvailable = false
    private var requiresCreditCard = false
    private var bookingFailed = false
    private var bookingConfirmed = false
    /**
     * Set when the invalid-confirmation branch has already sent the summary, so onDestroy does not
     * send it again.
     */
    private var summaryTracked = false
    private var confirmationNumber = ""
    private var fromAppLink = false
    /**
     * Set by the lock timer's onFinish and reset by clearSlotLock; submitBooking checks it first.
     */
    private var slotLockExpired = false
    /**
     * Party count as text, for example position 3 gives "4". onBookingConfirmed parses it with
     * toInt, so it must hold only digits.
     */
    private var partySizeText: String? = null

    /**
     * Non-null only between a successful lock and the next clearSlotLock. Its reservationToken is
     * what the booking request sends.
     */
    private var slotLockResponse: OpenTableSlotLockResponse? = null
    private var noShowFee: String? = null
    private var cancellationCutOffTime: String? = null

    /**
     * Runs for 5 × 60 × 1000 = 300000 ms, that is five minutes. The one-second ticks do nothing.
     */
    private val slotLockTimer = object : CountDownTimer(5L * 60L * 1000L, 1000L) {
        override fun onFinish() {
            slotLockExpired = true
        }
        override fun onTick(millisUntilFinished: Long) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts with the "no slot" sentinel, so validateForm keeps booking disabled until a lock
        // succeeds.
        selectedSlotId = -1
        partySizeText = "2"
        // The argument key must match the one written in newInstance. If the key is missing the
        // view model receives null, and onCreateView then finishes the activity.
        restaurantViewModel.setRestaurant(arguments?.getSerializable("argRestaurant") as? RestaurantUiModel)
        fromAppLink = arguments?.getBoolean("argFromAppLink", false) ?: false

        val incomingRestaurant = arguments?.getSerializable("argRestaurant") as? RestaurantUiModel
        val storedRestaurantId = restaurantViewModel.getRestaurant()?.id
        Logger.logDebug("URI_DEBUG", "Open Table Reserve Fragment ARG RestaurantId: $incomingRestaurant , ViewModel RestaurantId: $storedRestaurantId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; binding is lateinit, and every later method assumes this has
        // run.
        binding = RestaurantReserveBinding.inflate(inflater)

        // Bind to the restaurant object
        restaurantViewModel.getRestaurant()?.let { bindRestaurant(it) } ?: showMissingRestaurantError()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from firing after the fragment is gone.
        slotLockTimer.cancel()

        // The card fields are emptied when the fragment is destroyed.
        binding.cardNumber.setText("")
        binding.cardCvv.setText("")
        binding.cardExpiration.setText("")
        binding.cardZipCode.setText("")

        // A confirmed booking has already sent this summary from onBookingConfirmed. Sending it
        // here only when unconfirmed and not already sent keeps it from being tracked twice.
        if (!bookingConfirmed && !summaryTracked) {
            AnalyticsTracker.trackOpenTableSummary(confirmationNumber, slotsAvailable, requiresCreditCard, bookingFailed, bookingConfirmed)
        }
    }

    private fun setSelectedDate(date: LocalDate?) {
        // A null date leaves the calendar and the slots as they are and only pushes the calendar's
        // current date back into bookingViewModel. Calendar months run from 0, so month 0 becomes
        // LocalDate month 1.
        if (date == null){
            selectedCalendar?.let { cal ->
                bookingViewModel.setSelectedDate(
                    LocalDate.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
                )
            }
            return
        }

        // The lock belongs to the old date, so it is released before the date changes.
        clearSlotLock()
        
        // Update the calendar date, preserving its time
        selectedCalendar?.let { cal ->
            cal.set(Calendar.YEAR, date.year)
            // LocalDate months run from 1, so monthValue 1 is stored as Calendar month 0.
            cal.set(Calendar.MONTH, date.monthValue - 1)
            cal.set(Calendar.DAY_OF_MONTH, date.dayOfMonth)

            binding.dateText.text = dateFormat.format(cal.time)
        }
        // Reloads the times for the new date, keeping the hour and minute chosen earlier.
        refreshSlots()
    }

    private fun setPartySize(position: Int) {
        clearSlotLock()
        selectedPartySize = position
        // Spinner positions start at 0, so position 0 means one guest and is stored as "1".
        partySizeText = (position + 1).toString()

        refreshSlots()
    }

    private fun onSlotSelected(checkedId: Int) {
        // highlight selected option
        listOf(binding.timeOne, binding.timeTwo, binding.timeThree).forEach { button ->
            button.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    if (button.isChecked) R.color.GOLD else R.color.CAL_TEXT_MAIN
                )
            )
        }

        // This also runs when clearSlotLock calls clearCheck: the group reports id -1,
        // selectedSlotId is already -1, so the card layout is hidden and no lock is attempted.
        if (selectedSlotId == checkedId) {
            // user unselected this item
            binding.creditCardLayout.visibility = View.GONE
            return
        }

        // Update selected slot ID
        selectedSlotId = checkedId

        // The tags were set in showSearchResults. Any other id, such as -1, gives null and no lock
        // request.
        val time = when (checkedId) {
            R.id.FIRST_SLOT -> binding.timeOne.tag as OpenTableTime
            R.id.SECOND_SLOT -> binding.timeTwo.tag as OpenTableTime
            R.id.THIRD_SLOT -> binding.timeThree.tag as OpenTableTime
            else -> null
        }

        time?.let { lockSlot(it) }
    }

    private fun onTimeSelected(hourOfDay: Int, minute: Int) {
        clearSlotLock()
        selectedCalendar?.let { cal ->
            val newDate = GregorianCalendar()
            newDate.timeInMillis = cal.timeInMillis
            newDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
            newDate.set(Calendar.MINUTE, minute)

            // A time earlier than now is rejected through onNavigate.
            if (newDate.time.before(Calendar.getInstance().time)) {
                listener?.onNavigate(getString(R.string.make_reservation_time_error_title), getString(R.string.make_reservation_time_error_message))
                // The method returns before refreshSlots, so after a rejected time the lock is
                // already cleared but no new times are loaded.
                return
            }
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            binding.timeText.text = formatTime(cal.time)
        }
        refreshSlots()
    }

    private fun setupListeners() {
        // The radio group drives slot locking, and the book button drives submission.
        binding.reservationTimes.setOnCheckedChangeListener { _, checkedId -> onSlotSelected(checkedId) }
        binding.bookButton.setOnClickListener { submitBooking() }
        setupPartySpinner()
        val calendar = CalendarFactory.create(5)

        val selection = restaurantViewModel.getReservation()
        // A stored reservation's date and time take priority. Without one, the calendar is moved
        // to 19:00:00.000 when its hour is before 19, for example hour 14. An hour of 20 or later
        // is left as created.
        val requestedDate: LocalDateTime? = selection?.reservationDateTime ?: run {
            if (calendar.get(Calendar.HOUR_OF_DAY) < 19) {
                calendar.set(Calendar.HOUR_OF_DAY, 19)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
            }
            null
        }

        // Copies the stored date and time field by field and zeroes seconds and milliseconds.
        // monthValue is reduced by 1 for Calendar.
        if (requestedDate != null) {
            calendar.set(Calendar.YEAR, requestedDate.year)
            calendar.set(Calendar.MONTH, requestedDate.monthValue - 1)
            calendar.set(Calendar.DAY_OF_MONTH, requestedDate.dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, requestedDate.hour)
            calendar.set(Calendar.MINUTE, requestedDate.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }

        // The first time this calendar is set, the date and time rows show it; the pickers open
        // from these rows.
        selectedCalendar = calendar
        binding.dateText.text = dateFormat.format(calendar.time)
        binding.timeText.text = formatTime(calendar.time)

        // Trigger date/time picker
        binding.dateLayout.setOnClickListener { openDatePicker() }
        binding.timeLayout.setOnClickListener { openTimePicker() }
    }

    private fun showBookingError(state: ReservationResult.Failure) {

        // The loading state is dismissed before any error dialog is shown.
        listener?.onClose()

        // The error key is chosen by matching text inside the error message. Any message without
        // either marker falls through to the generic "unable to book" text.
        fun getErrorMessageKey(errorMessage: String): Int {
            return when {
                errorMessage.contains("reservation_token") -> R.string.make_reservation_no_longer_available
                errorMessage.contains("DinerHasOverlappingReservations") -> R.string.make_reservation_no_longer_available_2
                else -> R.string.make_reservation_unable_to_book
            }
        }

        // The cast assumes every booking failure carries this error type.
        val errorMessage = state.error as VelverelError
        val message = errorMessage.message ?: ""
        when {
            // A token or overlapping-reservation message clears the lock, so the user must pick
            // and lock a slot again. That dialog shows no secondary text, while all other failures
            // add the client error message.
            message.contains("reservation_token") || message.contains("DinerHasOverlappingReservations") -> {
                clearSlotLock()
                showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(getErrorMessageKey(message)), "", getString(R.string.listener_ok), errorMessage
                )
            }
            else -> {
                showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(getErrorMessageKey(message)), getString(R.string.client_error_message), getString(R.string.listener_ok), errorMessage
                )
            }
        }
    }

    private fun bindCancellationPolicy() {
        // card data
        binding.cardExpiration.addTextChangedListener(expirationDateWatcher)

        // Any edit to the card fields re-runs validateForm, so the book button follows the card's
        // validity while a card is required.
        val inputWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }

        binding.cardNumber.addTextChangedListener(inputWatcher)
        binding.cardCvv.addTextChangedListener(inputWatcher)
        binding.cardExpiration.addTextChangedListener(inputWatcher)
        binding.cardZipCode.addTextChangedListener(inputWatcher)


        // Both config values are read from the session store and fill the no-show policy text,
        // cut-off time first and fee second.
        cancellationCutOffTime = ConfigResponse.getCancellationCutOffTime(sessionStore, requireContext())
        noShowFee = ConfigResponse.getNoShowFee(sessionStore, requireContext())
        val noShowText = String.format(getString(R.string.ot_no_show_policy), cancellationCutOffTime, noShowFee)
        binding.noShowPolicyText.text = noShowText
    }

    // Inserts or removes the "/" separator of the card expiration date (MM/YY)
    private val expirationDateWatcher: TextWatcher = object: TextWatcher {
        // Absorbs the one nested onTextChanged call caused by this watcher's own setText.
        private var ignoreChange = false
        private val separator = "/"

        private fun currentText(): String {
            // Keeps at most five characters, the length of "MM/YY"; for example "12/345" becomes
            // "12/34".
            val editTextCurrentText = if (binding.cardExpiration.text?.length ?: 0 >= 5)
                binding.cardExpiration.text.toString().substring(0, 5)
            else
                binding.cardExpiration.text.toString()

            return editTextCurrentText
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            // This skips the change made by setText below, so the watcher does not loop forever.
            if (ignoreChange) {
                ignoreChange = false
                return
            }

            // Example: typing the second digit gives text "12" with start 1 and before 0, so the
            // result is "12/". Deleting the "/" from "12/" gives text "12" with start 2, so the
            // result is "1".
            val editTextCurrentText: String = appendSeparator(currentText(), 2, start, before)

            ignoreChange = true

            // Every change that is not skipped rewrites the whole field and then moves the cursor
            // to its end.
            binding.cardExpiration.setText(editTextCurrentText)
            binding.cardExpiration.setSelection(binding.cardExpiration.text?.length ?: 0)
        }

        // Only text of exactly min characters is changed: it gains the separator when the edit was
        // typing inside the first two positions, and otherwise it loses its last character. Any
        // other length is returned as it is.
        private fun appendSeparator(value: String, min: Int, start: Int, before: Int): String {
            var editTextTemp: String = value

            if (editTextTemp.length == min) {
                if (before <= min && start < min) {
                    editTextTemp += separator
                } else {
                    editTextTemp = editTextTemp.dropLast(1)
                }
            }
            return editTextTemp
        }
    }

    private fun setupContactOptions() {
        // The two option labels are turned into links inside this text. Each label is mapped back
        // to its URL by comparing its string.
        binding.contactOptionsText.text = getString(R.string.ot_contact_options)

        // A label that matches neither option gives a null URL, and nothing is launched.
        fun handleContactOption(option: String) {
            val url = when (option) {
                getString(R.string.ot_contact_account) -> getString(R.string.ot_url_contact_account)
                getString(R.string.ot_contact_restaurant) -> getString(R.string.ot_url_contact_restaurant)
                else -> null
            }

            url?.let {
                WebLinkLauncher.launchUrl(requireContext(), it)
            }
        }

        binding.contactOptionsText.linkifyTexts(
            listOf(getString(R.string.ot_contact_account), getString(R.string.ot_contact_restaurant)),
        ) { option -> handleContactOption(option) }
    }

    private fun bindRestaurant(restaurant: RestaurantUiModel) {
        // The order matters: the policy watchers and the date, time and party controls must exist
        // before the first validation, and setupListeners also sets up the party spinner.
        bindRestaurantHeader(restaurant)
        bindCancellationPolicy()
        setupListeners()
        setReservationVisibility(false)
        setupContactOptions()
        validateForm()

        // add user info
        bindUserInfo()
        // bindUserInfo fills the email and phone with setText before it adds their watchers, so
        // this second check is what takes the prefilled values into account.
        validateForm()
    }

    private fun bindRestaurantHeader(restaurant: RestaurantUiModel) {
        // A null restaurant name leaves the text null.
        binding.restaurantName.text = restaurant.name?.uppercase(Locale.US)
        binding.openTodayTime.visibility = View.INVISIBLE
    }

    private fun openWebsite(url: String) {
        WebLinkLauncher.launchUrl(requireContext(), url)
    }
    
    private fun openDatePicker() {
        // The view model's date is set from the calendar before the dialog is shown, so the picker
        // opens on the current selection.
        OpenTableDatePickerDialog.newInstance(bookingViewModel).apply {
            bookingViewModel.setSelectedDate(calendarToLocalDate(selectedCalendar))
            setListener(object : OpenTableDatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(date: LocalDate?) {
                    setSelectedDate(date)
                }
            })
        }.show(parentFragmentManager, "DATEPICKER")
    }

    private fun openTimePicker() {
        val timePicker = TimePickerFragment()
        val bundle = Bundle()

        // The picker starts at the calendar's hour and minute, and it offers only minutes 00 and
        // 30, thirty minutes apart.
        selectedCalendar?.let {
            bundle.putInt("startHour", it.get(Calendar.HOUR_OF_DAY))
            bundle.putInt("startMinute", it.get(Calendar.MINUTE))
        }
        bundle.putStringArray("minutesArray", arrayOf("00", "30"))
        bundle.putInt("minutesInterval", 30)

        timePicker.arguments = bundle
        timePicker.setListener { hourOfDay, minute ->
            onTimeSelected(hourOfDay, minute)
        }

        // The picker is shown only while the fragment is attached to an activity.
        if (activity != null) {
            timePicker.show(parentFragmentManager, "TIMEPICKER")
        }
    }

    private fun submitBooking() {
        // get text field values
        val firstName: String
        val lastName :String

        // Guests type their names. Signed-in users' names come from the profile "name" split on
        // spaces: "A B C" gives first "A" and last "B", and a single word gives an empty last
        // name.
        if (!authRepository.isLoggedIn()) {
            firstName = binding.opentableEditFirstName.text.toString().trim()
            lastName = binding.opentableEditLastName.text.toString().trim()
        } else {

            val name = userSession.getProfileBasicData()["name"]
            val nameParts = name?.split(" ".toRegex())?.toTypedArray()

            firstName = nameParts?.getOrNull(0) ?: ""
            lastName = nameParts?.getOrNull(1) ?: ""
        }

        // The phone is sent as digits only; see getPhoneDigits.
        val phoneNumber = getPhoneDigits()
        val email = binding.opentableEditEmail.text.toString().trim()

        // capitalize names
        val firstName_cap = capitalizeName(firstName)
        val lastName_cap = capitalizeName(lastName)

        // get slot data
        val reservationDate = Date(selectedDateTime!!.toEpochMillisAt(ZoneId.systemDefault()))
        val specialRequests = binding.specialRequests.text.toString()
        val smsOptIn = binding.optInCheckbox.isChecked

        // venueId is later passed with !!, so the restaurant must carry an openTableRID by the
        // time the user books.
        val venueId = restaurantViewModel.getRestaurant()?.openTableRID

        listener?.onAction(getString(R.string.ot_loading_make_booking_title), getString(R.string.ot_loading_make_booking_message), false)

        // Once the five-minute lock has run out, the booking is refused, the lock is cleared and a
        // "no longer available" dialog is shown.
        if (slotLockExpired) {
            listener?.onClose()
            clearSlotLock()
            val error = VelverelError(getString(R.string.make_reservation_no_longer_available), true, null, "TBD", null, FailureType.AppFailure.GeneralError)
            showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(R.string.make_reservation_no_longer_available), "", getString(R.string.listener_ok), error)
        } else if (requiresCreditCard) {
            val cardNumber = binding.cardNumber.text.toString().trim()
            // The "/" is removed before slicing: "12/34" becomes "1234", giving month "12" and
            // year "34". Fewer than four digits would make substring throw, but validateForm keeps
            // booking disabled until the expiry date passes its check.
            val cardExpMonth = binding.cardExpiration.text.toString().replace("/", "").substring(0, 2)
            val cardExpYear = binding.cardExpiration.text.toString().replace("/", "").substring(2, 4)
            val cardCVV = binding.cardCvv.text.toString()

            // The card is turned into a token first; the booking request is sent only after the
            // token succeeds.
            restaurantViewModel.createStripeToken(cardNumber, cardExpMonth, cardExpYear, cardCVV).observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ReservationResult.Loading -> {
                        listener?.onAction(getString(R.string.ot_loading_make_booking_title), getString(R.string.ot_loading_make_booking_message), false)
                    }
                    is ReservationResult.Success -> {
                        val stripeTokenResponse = result.value as StripeTokenResponse

                        // A token response carrying an error shows the payment dialog and does not
                        // book. Otherwise the booking is sent with the token id and the card's
                        // last four digits, the last four becoming empty when null.
                        stripeTokenResponse.error?.let {
                            listener?.onClose()
                            showPaymentError(it)
                        } ?: restaurantViewModel.createOpenTableReservation(
                            venueId!!,
                            slotLockResponse!!.reservationToken,
                            firstName_cap,
                            lastName_cap,
                            email,
                            phoneNumber,
                            specialRequests,
                            smsOptIn,
                            OpenTableCreditCard(stripeTokenResponse.id, stripeTokenResponse.card.last4.orEmpty())
                        ).observe(viewLifecycleOwner) { bookingResult ->
                            handleBookingResult(bookingResult, reservationDate, firstName, lastName, email)
                        }
                    }
                    is ReservationResult.Failure -> {
                        // Failing to make the token closes the loading state and shows a "not
                        // processed" dialog.
                        listener?.onClose()

                        val error = result.error as VelverelError
                        showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(R.string.reservation_not_processed), getString(R.string.reservation_reservation_not_processed), getString(R.string.listener_ok), error)
                    }
                }
            }
        } else {
            // Booking without a card sends null in place of card details.
            restaurantViewModel.createOpenTableReservation(venueId!!, slotLockResponse!!.reservationToken, firstName_cap, lastName_cap, email, phoneNumber, specialRequests, smsOptIn, null)
                .observe(viewLifecycleOwner) { result ->
                    handleBookingResult(result, reservationDate, firstName, lastName, email)
                }
        }
    }

    private fun showPaymentError(stripeError: StripeError) {
        // A non-blank payment error message is placed into the formatted text; a blank one falls
        // back to the default invalid-payment text.
        if (stripeError.getMessage().isNotBlank()) {
            showCaesarsErrorDialog(
                (requireActivity() as AppCompatActivity),
                String.format(getString(R.string.ot_payment_invalid_message_values), stripeError.getMessage()),
                getString(R.string.ot_payment_invalid_message),
                getString(R.string.listener_ok),
                VelverelError(stripeError.getMessage(), true, null, "", null, FailureType.AppFailure.GeneralError)
            )

        } else {
            showCaesarsErrorDialog((requireActivity() as AppCompatActivity),
                getString(R.string.ot_payment_invalid_default_message),
                getString(R.string.ot_payment_invalid_message),
                getString(R.string.listener_ok),
                VelverelError(stripeError.getMessage(), true, null, "", null, FailureType.AppFailure.GeneralError)
            )
        }
    }

    /**
     * Both booking paths share this handler: Loading re-shows the loading state, Success confirms
     * the booking, and Failure goes to showBookingError.
     */
    private fun handleBookingResult(result: ReservationResult<*>, reservationDate: Date, firstName: String, lastName: String, email: String) {
        when (result) {
            is ReservationResult.Loading -> {
                listener?.onAction(getString(R.string.ot_loading_make_booking_title), getString(R.string.ot_loading_make_booking_message), false)
            }
            is ReservationResult.Success -> onBookingConfirmed(
                result.value as OpenTableBookingResponse,
                reservationDate,
                firstName,
                lastName,
                email
            )
            is ReservationResult.Failure -> showBookingError(result)
        }
    }

    /**
     * Adds "today" or "tomorrow" before the "MMM dd" date when it applies. Otherwise it returns
     * the weekday form "EEE, MMM dd".
     */
    private fun formatReservationDate(reservationDate: Date): String {
        // figure out the relationship of the reservation date to the current date
        val relativeDate = GregorianCalendar()
        relativeDate.time = reservationDate
        val now = Calendar.getInstance()

        var dateText = ""

        // is the reservation made on the same year?
        if (now.get(Calendar.YEAR) == relativeDate.get(Calendar.YEAR)) {
            // Within the same year the gap is the difference in day-of-year: reservation day 101
            // and today day 100 give 1, which means tomorrow.
            val daysFromNow =
                relativeDate.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)
            if (daysFromNow == 0) {
                dateText += getString(R.string.RELATIVE_DATE_TODAY)
            } else if (daysFromNow == 1) {
                dateText += getString(R.string.RELATIVE_DATE_TOMORROW)
            }
        } else {
            // Across a year boundary only a gap of one year is checked. Today is day 365 of a
            // 365-day year, so 0 days remain in the year; a reservation on day 1 then gives 0 + 1
            // = 1, which means tomorrow.
            val yearGap = relativeDate.get(Calendar.YEAR) - now.get(Calendar.YEAR)
            if (yearGap == 1) {
                val nowDayOfYear = now.get(Calendar.DAY_OF_YEAR)
                val nowMaxDaysInYear = now.getActualMaximum(Calendar.DAY_OF_YEAR)
                val rDayOfYear = relativeDate.get(Calendar.DAY_OF_YEAR)

                // This line represents the number of days until the reservation in the following year:
                // * The difference between the end of the current year and today
                // * plus the reservation's day of the year
                val daysFromEndOfCurrentYear = nowMaxDaysInYear - nowDayOfYear
                val daysFromNRelativeDateToNow =
                    rDayOfYear + daysFromEndOfCurrentYear

                if (daysFromNRelativeDateToNow == 0) {
                    dateText += getString(R.string.RELATIVE_DATE_TODAY)
                } else if (daysFromNRelativeDateToNow == 1) {
                    dateText += getString(R.string.RELATIVE_DATE_TOMORROW)
                }
            }
        }

        if (dateText.isNotEmpty()) {
            return "$dateText ${dateFormat.format(reservationDate)}"
        } else {
            return dayDateFormat.format(reservationDate)
        }
    }

    private fun formatPartySize(partySizeInput: Int): String {
        // The plural resource is chosen by the guest count, and the same count fills the text.
        return resources.getQuantityString(R.plurals.ot_make_reservation_party_size, partySizeInput, partySizeInput)
    }

    private fun formatTime(date: Date): String = timeFormat.format(date)

    private fun setupPartySpinner() {
        // The adapter is hand-written with a fixed 20 rows. Row n is labelled with n + 1 guests,
        // and the data set never changes, so observers are ignored.
        binding.partySizeSpinner.adapter = object : SpinnerAdapter {

            override fun getItem(position: Int): Any {
                // getItem returns the array entry, but the labels the user sees come from
                // ot_item_person instead.
                return binding.partySizeSpinner.resources.getStringArray(R.array.get_a_table_party_size_array)[position]
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            override fun hasStableIds(): Boolean {
                return false
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                // A new row view is inflated only when none is recycled and an activity is
                // attached; the result is then cast to TextView.
                if (view == null && activity != null) {
                    view = activity?.layoutInflater?.inflate(R.layout.reservation_party_spinner_item, parent, false)
                }

                val spinnerText = view as TextView
                spinnerText.text = getString(R.string.ot_item_person, position + 1)
                return spinnerText
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                if (view == null && activity != null) {
                    view = activity?.layoutInflater?.inflate(R.layout.reservation_party_spinner_view, parent, false)
                }

                // The dropdown rows get 5dp of left padding, converted to pixels for the
                // activity's screen.
                val layoutPadding = dpToPx(activity, 5)
                view?.setPadding(layoutPadding, 0, 0, 0)
                val spinnerText = view as TextView
                spinnerText.text = getString(R.string.ot_item_person, position + 1)
                return spinnerText
            }

            override fun getItemViewType(position: Int): Int = 0

            override fun getViewTypeCount(): Int = 1

            override fun getCount(): Int = 20

            override fun isEmpty(): Boolean = false

            override fun registerDataSetObserver(observer: DataSetObserver) {
                // no-op
            }

            override fun unregisterDataSetObserver(observer: DataSetObserver) {
                // no-op
            }
        }

        // set selected index
        val selection = restaurantViewModel.getReservation()
        // The stored party size is converted to a spinner index: 4 guests gives index 3. A size
        // below 1 gives index 1, which is two guests, matching the default when nothing is stored.
        val partySize = selection?.partySize ?: 2
        binding.partySizeSpinner.setSelection(
            if (partySize >= 1)
                partySize - 1
            else 1
        )

        // Add listener to spinner
        binding.partySizeSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Each selection clears the lock and reloads the times for the new count.
                setPartySize(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun showSearchResults(availability: OpenTableAvailabilityResponse) {
        // This local java.time formatter hides the field of the same name, because the slot times
        // are LocalDateTime values.
        val timeFormat = DateTimeFormatter.ofPattern("h:mm a", usLocale())
        val slots = availability.timesAvailable

        // Clear cc required flag
        requiresCreditCard = false
        binding.opentableLoading.visibility = View.GONE

        // Only the first three times are shown. Each shown button keeps its slot in its tag for
        // onSlotSelected, and a slot without a time hides its button.
        if (slots != null && slots.isNotEmpty()) {
            slotsAvailable = true
            binding.reservationTimes.visibility = View.VISIBLE

            // show first slot
            val first = if (slots.isNotEmpty()) slots[0] else null
            if (first?.time != null) {
                markCreditCardRequired(first)
                binding.timeOne.visibility = View.VISIBLE
                binding.timeOne.text = timeFormat.format(first.time)
                binding.timeOne.tag = first
            } else {
                binding.timeOne.visibility = View.GONE
                binding.timeOne.tag = null
            }

            val second = if (slots.size > 1) slots[1] else null
            if (second?.time != null) {
                markCreditCardRequired(second)
                binding.timeTwo.visibility = View.VISIBLE
                binding.timeTwo.text = timeFormat.format(second.time)
                binding.timeTwo.tag = second
            } else {
                binding.timeTwo.visibility = View.GONE
                binding.timeTwo.tag = null
            }

            val third = if (slots.size > 2) slots[2] else null
            if (third?.time != null) {
                markCreditCardRequired(third)
                binding.timeThree.visibility = View.VISIBLE
                binding.timeThree.text = timeFormat.format(third.time)
                binding.timeThree.tag = third
            } else {
                binding.timeThree.visibility = View.GONE
                binding.timeThree.tag = null
            }

            // If all three buttons ended up hidden, the "no available times" message replaces the
            // time group.
            if (!binding.timeOne.isVisible && !binding.timeTwo.isVisible && !binding.timeThree.isVisible) {
                binding.reservationText.setText(R.string.ot_no_available_times_error)
                binding.reservationText.visibility = View.VISIBLE
                binding.reservationTimes.visibility = View.GONE
            } else {
                binding.reservationText.text = ""
                binding.reservationText.visibility = View.GONE
                binding.reservationTimes.visibility = View.VISIBLE
            }
        } else {
            if (!availability.timesAvailable.isNullOrEmpty()) {
                val error = getString(
                    R.string.ot_no_available_times_not_provided,
                    restaurantViewModel.getReservation()?.reservationVenue
                )
                binding.reservationText.text = error
                binding.reservationText.visibility = View.VISIBLE
                binding.reservationTimes.visibility = View.GONE

                slotsAvailable = false
                bookingFailed = true
            } else {
                binding.reservationText.text = getString(R.string.ot_no_available_times_error)
                binding.reservationText.visibility = View.VISIBLE
                binding.reservationTimes.visibility = View.GONE
                slotsAvailable = false
            }
        }
    }

    private fun showNoSlots() {
        // Shown when the times request fails; the card form is hidden together with the time
        // group.
        binding.reservationText.text = getString(R.string.make_reservation_no_bookable_slots_found)
        binding.reservationText.visibility = View.VISIBLE
        binding.reservationTimes.visibility = View.GONE
        binding.creditCardLayout.visibility = View.GONE
    }

    private fun onBookingConfirmed(
        makeResponse: OpenTableBookingResponse,
        reservationDate: Date,
        firstName: String,
        lastName: String,
        email: String
    ) {
        // Nothing happens if the fragment has already left its activity.
        if (activity != null) {
            listener?.onClose()

            // Only a confirmation number that is non-null and non-zero counts as a booking.
            if (makeResponse.confirmationNumber != null && makeResponse.confirmationNumber != 0) {
                val restaurant = restaurantViewModel.getRestaurant()
                val venueId = restaurant?.openTableRID
                val reservation = OpenTableReservation()
                // bookingConfirmed is set before the summary is sent, so onDestroy will not send
                // it a second time.
                bookingConfirmed = true
                confirmationNumber = makeResponse.confirmationNumber.toString()

                AnalyticsTracker.trackOpenTableSummary(confirmationNumber, slotsAvailable, requiresCreditCard, bookingFailed, bookingConfirmed)

                reservation.setRestaurantId(restaurantViewModel.getRestaurant()?.id)
                reservation.setConfirmationNumber(makeResponse.confirmationNumber)
                reservation.setVenue(venueId)
                reservation.setReservationDate(reservationDate)
                // partySizeText is "2" unless the spinner changed it, and it is always digits, so
                // toInt succeeds.
                reservation.setPartySize(partySizeText!!.toInt())
                reservation.setGuestName("$firstName $lastName")
                reservation.setEmail(email)

                Logger.logDebug("OpenTable", "Opentable Confirmation: " + makeResponse.confirmationNumber)

                // clear Restaurant session
                venueId?.let { restaurantViewModel.clearRestaurantSession(it) }

                // track reservation
                // Map reservation information to tag manager
                restaurantViewModel.getRestaurant()?.let {
                    // The restaurant's preferenceId is used both as the analytics tag id and as
                    // the push event "id".
                    val preferenceId = it.preferenceId
                    trackReservation(preferenceId, reservation)

                    // The push event carries the date as "M/d/yy" and the time as "h:mm a", plus
                    // the venue id, where a null venue id becomes an empty string.
                    val pushEventMap = mapOf(
                        "id" to preferenceId,
                        "restaurantName" to restaurantViewModel.getRestaurant()?.name,
                        "reservationDate" to SimpleDateFormat("M/d/yy", Locale.US).format(reservationDate),
                        "reservationTime" to timeFormat.format(reservationDate),
                        "isFromAppClip" to fromAppLink.toString(),
                        "reservationId" to (venueId ?: ""),
                        "partySize" to reservation.getPartySize().toString(),
                    )
                    PushTagManager.addEventMap("bookedRestaurantReservation", pushEventMap)
                }

                // RESULT_OK is set now; finishWithResult later sets it again with the booked extra
                // and closes the activity.
                requireActivity().setResult(Activity.RESULT_OK)
                showConfirmation(reservation)

            } else {
                // The invalid-confirmation path sends the summary itself and marks it sent, so
                // onDestroy skips it.
                summaryTracked = true
                AnalyticsTracker.trackOpenTableSummary(confirmationNumber, slotsAvailable, requiresCreditCard, bookingFailed, bookingConfirmed)
                showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(R.string.ot_invalid_confirmation_number_error, (restaurantViewModel.getReservation()?.reservationVenue ?: "")), getString(R.string.client_error_message), getString(R.string.listener_ok), VelverelError("Invalid confirmation number.", false))
            }
        }
    }

    private fun clearSlotLock() {
        Logger.logDebug("OpenTable", "clearSlotLock")
        // Every piece of lock state is reset: the slot id goes back to the sentinel, the timer
        // stops, and the expiry flag, lock response and slot time are cleared.
        selectedSlotId = -1
        slotLockTimer.cancel()
        slotLockExpired = false
        slotLockResponse = null
        selectedDateTime = null

        // checkedRadioButtonId is -1 when no button is checked. clearCheck then runs
        // onSlotSelected with -1, which hides the card layout.
        if (binding.reservationTimes.checkedRadioButtonId > 0) {
            binding.reservationTimes.clearCheck()
        }

        // The lock response is now null, so this disables the book button.
        validateForm()
    }

    private fun lockSlot(slot: OpenTableTime?) {
        if (slot == null) {
            clearSlotLock()
            return
        }

        val slotTime = slot.time
        // The chosen slot's own card flag replaces the flag built up in showSearchResults.
        requiresCreditCard = slot.creditCardRequired
        // Party size is read from the spinner position plus one, not from selectedPartySize.
        val partySize = binding.partySizeSpinner.selectedItemPosition + 1
        val restaurant = restaurantViewModel.getRestaurant()
        val venueId = restaurant?.openTableRID
        validateForm()

        // Without a venue id or slot time no lock is requested, and the slot stays checked but
        // unlocked.
        if (venueId != null && slotTime != null) {
            listener?.onAction(getString(R.string.ot_loading_lock_table_title), getString(R.string.ot_loading_lock_table_message), false)

            restaurantViewModel.lockSlot(venueId, slotTime, partySize)
                .observe(viewLifecycleOwner) { result ->
                    handleSlotLockResponse(slotTime, result)
                }
        }
    }

    private fun getPhoneDigits(): String {
        val rawPhone = binding.opentableEditPhone.text.toString()
        // Every non-digit is removed: "(555) 123-4567" becomes "5551234567".
        return Regex("[^\\d]").replace(rawPhone, "").trim()
    }

    private fun handleSlotsResult(result: ReservationResult<*>?) {
        // The view model's submitted flag is true while times are loading and false once a result
        // arrives.
        when (result) {
            is ReservationResult.Loading -> restaurantViewModel.setSubmitted(true)
            is ReservationResult.Success -> {
                restaurantViewModel.setSubmitted(false)
                showSearchResults(result.value as OpenTableAvailabilityResponse)
            }
            is ReservationResult.Failure -> {
                restaurantViewModel.setSubmitted(false)
                showNoSlots()
            }
            null -> Unit
        }
    }

    private fun handleSlotLockResponse(
        time: LocalDateTime,
        result: ReservationResult<*>?
    ) {
        when (result) {
            is ReservationResult.Loading -> {}
            is ReservationResult.Success -> {
                listener?.onClose()
                // The response, the slot time and a freshly restarted five-minute timer are stored
                // together, so a second lock restarts the countdown.
                slotLockResponse = result.value as OpenTableSlotLockResponse
                selectedDateTime = time
                slotLockTimer.cancel()
                slotLockTimer.start()
                // The card layout is shown only when the locked slot needs a card, and
                // validateForm can then enable booking.
                updateCreditCardVisibility()
                validateForm()
            }
            is ReservationResult.Failure -> {
                // A failed lock marks the booking as failed for analytics and drops the checked
                // slot.
                bookingFailed = true
                clearSlotLock()
                listener?.onClose()
                showCaesarsErrorDialog((requireActivity() as AppCompatActivity), getString(R.string.ot_loading_lock_table_error),
                    getString(R.string.client_error_message),
                    getString(R.string.listener_ok),
                    result.error as VelverelError
                )
            }
            null -> Unit
        }
    }

    private fun refreshSlots() {
        // The spinner is shown and the old message and card form are hidden before the request;
        // showSearchResults or showNoSlots later replaces them.
        binding.opentableLoading.visibility = View.VISIBLE
        binding.reservationText.visibility = View.GONE
        binding.creditCardLayout.visibility = View.GONE

        selectedCalendar?.let { calendar ->
            val partySizeValue = binding.partySizeSpinner.selectedItemPosition + 1

            // Each call starts a new request and a new observer on the view lifecycle.
            restaurantViewModel.fetchOpenTableSlots(calendar.time, partySizeValue)
                .observe(viewLifecycleOwner) { result ->
                    handleSlotsResult(result)
                }
        }
    }

    private fun updateCreditCardVisibility() {
        binding.creditCardLayout.visibility = if (requiresCreditCard) View.VISIBLE else View.GONE
    }

    private fun markCreditCardRequired(slot: OpenTableTime) {
        if (slot.creditCardRequired) {
            requiresCreditCard = true
        }
    }

    private fun showConfirmation(otReservation: OpenTableReservation) {
        // Switches from the booking form to the confirmation layout.
        setReservationVisibility(true)

        binding.upcomingReservationLayout.visibility = View.VISIBLE
        binding.makeNewReservationLayout.visibility = View.GONE

        // The first name is the first word of the "first last" guest name built in
        // onBookingConfirmed.
        val firstName = otReservation.getGuestName()?.split(" ".toRegex())?.toTypedArray()?.getOrNull(0)

        binding.thanksName.text = getString(R.string.make_reservation_confirmation_message, firstName!!.uppercase(Locale.US))
        binding.reservationBooked.text = getString(R.string.make_reservation_confirmation_venue, restaurantViewModel.getRestaurant()?.name)

        // The confirmation always sets the date, so the !! holds for reservations built by
        // onBookingConfirmed.
        val reservationDate = otReservation.getReservationDate()!!

        val reservationDateLabel = formatReservationDate(reservationDate)
        binding.reservationOtResDate.text = reservationDateLabel
        binding.reservationOtResTime.text = formatTime(reservationDate)
        binding.reservationOtResParty.text = formatPartySize(otReservation.getPartySize())

        val learnMoreUrl = restaurantViewModel.getRestaurant()?.getLearnMoreURLWithEnvironment(
            sessionStore.environment
        )
        // The website row is shown only for a non-blank learn-more URL for the current
        // environment.
        binding.visitWebsiteLayout.visibility = if (StringUtils.isNotBlank(learnMoreUrl)) View.VISIBLE else View.GONE
        if (!learnMoreUrl.isNullOrBlank()) {
            binding.visitWebsiteLayout.setOnClickListener { openWebsite(learnMoreUrl) }
        }

        // Handle phone button visibility
        if (TextUtils.isEmpty(restaurantViewModel.getRestaurant()?.getSinglePhoneFromPhone(true))) {
            // The call row is hidden when the restaurant has no phone.
            binding.callRestaurantLayout.visibility = View.GONE
        } else {
            binding.callRestaurantLayout.visibility = View.VISIBLE
            binding.callRestaurantLayout.setOnClickListener { dialPhone() }
        }

        // Handle location button visibility
        if (restaurantViewModel.getRestaurant()?.latitude == null || restaurantViewModel.getRestaurant()?.longitude == null) {
            // The directions row needs both coordinates.
            binding.getDirectionsLayout.visibility = View.GONE
        } else {
            binding.getDirectionsLayout.visibility = View.VISIBLE
            binding.getDirectionsLayout.setOnClickListener { openMaps() }
        }
        // The finish button is what returns the booked result to the calling activity.
        binding.opentableFinish.setOnClickListener { finishWithResult() }
    }

    private fun trackReservation(
        pushTagId: String?,
        otReservation: OpenTableReservation
    ) {
        // track reservation
        val reservationDate = otReservation.getReservationDate()

        if (reservationDate != null) {
            // A missing preference id is tracked as an empty tag, and nothing is tracked without a
            // date.
            val tagId = pushTagId ?: ""
            val partySize = otReservation.getPartySize()

            AnalyticsTracker.trackHomeScreenLaunchReservation(tagId, partySize, reservationDate)
        }
    }

    private fun setReservationVisibility(reservationMade: Boolean) {
        // The two layouts are always opposites; false shows the booking form.
        binding.upcomingReservationLayout.visibility = if (reservationMade) View.VISIBLE else View.GONE
        binding.makeNewReservationLayout.visibility = if (!reservationMade) View.VISIBLE else View.GONE
    }

    private fun showMissingRestaurantError() {
        Logger.logInfo("OpenTable", "no restaurant object found.")
        // Without a restaurant there is nothing to book, so the activity is closed.
        activity?.finish()
    }

    private fun bindUserInfo() {
        val textView = binding.opentableUserFirstLastName
        val editTextLayoutView = binding.enterFirstLastNameLayout
        // Signed-in users see their profile name instead of the name fields, and their email and
        // phone come prefilled.
        if (authRepository.isLoggedIn()) {
            textView.visibility = View.VISIBLE
            editTextLayoutView.visibility = View.GONE

            val userProfile = userSession.getProfileBasicData()
            val name = userProfile["name"]
            textView.text = getString(R.string.ot_signed_in_as, name).uppercase(Locale.US)

            val email = userProfile["email"]
            binding.opentableEditEmail.setText(email)

            val phone = userProfile["phoneNumber"]
            Logger.logDebug("OpenTable", "updateUserInfo: name: $name, phone: $phone, email: $email")
            // These setText calls run before the watchers below are added, so they do not trigger
            // validation; bindRestaurant validates again afterwards.
            binding.opentableEditPhone.setText(phone)

        } else {
            textView.visibility = View.GONE
            editTextLayoutView.visibility = View.VISIBLE
        }
        val editTextWatcher = object:  TextWatcher {
            override fun afterTextChanged(s: Editable) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /* no-op */
            }
        }
        // While the phone is typed, a status label switches between "required" in gray for a valid
        // number and "invalid" in red; validation still runs after each change.
        val phoneNumberWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Update the text view based on the input
                val phoneNumber = getPhoneDigits()
                if (InputValidator.isPhoneNumber(phoneNumber)) {
                    binding.phoneNumberStatus.setText(R.string.required)
                    binding.phoneNumberStatus.setTextColor(requireContext().getColor(R.color.GRAY_Level5))
                    return
                }
                binding.phoneNumberStatus.setText(R.string.invalid_phone_number)
                binding.phoneNumberStatus.setTextColor(requireContext().getColor(R.color.CAL_COLOR_RED))
            }
        }
        binding.opentableEditFirstName.addTextChangedListener(editTextWatcher)
        binding.opentableEditLastName.addTextChangedListener(editTextWatcher)
        binding.opentableEditEmail.addTextChangedListener(editTextWatcher)
        binding.opentableEditPhone.addTextChangedListener(phoneNumberWatcher)
    }

    private fun validateForm() {
        // Booking becomes possible only with valid names (for guests), a locked and checked slot,
        // a valid email and a valid phone, plus a valid card number, CVC, expiry and zip code when
        // a card is required.
        var valid = false

        val namesValid: Boolean = if (!authRepository.isLoggedIn()) {
            InputValidator.validateNotEmpty(binding.opentableEditFirstName, true) &&
                InputValidator.validateNotEmpty(binding.opentableEditLastName, true)
        } else {
            true
        }

        val phoneNumber = getPhoneDigits()

        // Check for locked slot
        if (namesValid && slotLockResponse != null && selectedSlotId != -1) {
            // verify data entered
            if (InputValidator.validateEmail(binding.opentableEditEmail, true) &&
                InputValidator.validateNotEmpty(binding.opentableEditPhone, true) &&
                InputValidator.isPhoneNumber(phoneNumber)
            ) {
                if (requiresCreditCard) {
                    if (InputValidator.isPhoneNumber(phoneNumber)) {
                        valid = CardValidator.isValidCardNumber(binding.cardNumber.text.toString())
                                && CardValidator.isValidCvc(binding.cardCvv.text.toString())
                                && CardValidator.isValidExpDate(binding.cardExpiration.text.toString())
                                && CardValidator.isValidZipCode(binding.cardZipCode.text.toString())
                    }
                } else {
                    valid = true
                }
            }
        }

        // This is the only place that enables or disables the book button.
        binding.bookButton.isEnabled = valid
    }

    private fun capitalizeName(name: String): String {
        // "aBC" becomes "Abc". Names of zero or one character are returned unchanged.
        return if (name.length > 1) {
            name.substring(0, 1).uppercase(Locale.US) + name.substring(1).lowercase(Locale.US)
        } else {
            name
        }
    }

    private fun openMaps() {
        val openTableAddress = GeoAddress()
        openTableAddress.latitude = restaurantViewModel.getRestaurant()?.latitude
        openTableAddress.longitude = restaurantViewModel.getRestaurant()?.longitude
        val gMapsIntent = createMapsDirectionsIntent(openTableAddress)
        // A toast is shown when no app can handle the directions intent.
        if (AppUtils.canHandleIntent(requireActivity(), gMapsIntent)) {
            startActivity(gMapsIntent)
        } else {
            Logger.showToastSilent(requireActivity(), "No navigation app found", Toast.LENGTH_SHORT)
        }
    }

    private fun dialPhone() {
        // Dashes are stripped and keypad letters become digits, so "555-ABC" dials "555222".
        val phone = restaurantViewModel.getRestaurant()?.getSinglePhoneFromPhone(true)!!.replace("-".toRegex(), "")
        val dialNumber = PhoneNumberUtils.convertKeypadLettersToDigits(phone)
        AppUtils.callPhone(activity, dialNumber)
    }

    private fun finishWithResult() {
        if (activity != null) {
            val resultIntent = Intent()
            // The calling activity gets RESULT_OK with extraBookedRestaurant set to true.
            resultIntent.putExtra("extraBookedRestaurant", true)
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)
            requireActivity().finish()
        }
    }

    companion object {

        /**
         * Create a new instance of `RestaurantReserveFragment` with the given Restaurant.
         *
         * @param restaurant Restaurant that will be scheduled.
         */
        fun newInstance(restaurant: RestaurantUiModel?, fromAppLink: Boolean = false): RestaurantReserveFragment {
            // The argument keys written here are the ones onCreate reads back; fromAppLink
            // defaults to false.
            val bookingFragment = RestaurantReserveFragment()
            val args = Bundle()
            Logger.logDebug("URI_DEBUG", "Open Table Reserve Fragment: Setting Restaurant arg ${restaurant?.id}")
            args.putSerializable("argRestaurant", restaurant)

            args.putBoolean("argFromAppLink", fromAppLink)
            bookingFragment.arguments = args
            return bookingFragment
        }
    }
}
