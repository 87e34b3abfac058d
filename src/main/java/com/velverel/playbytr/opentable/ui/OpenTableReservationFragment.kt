/*
 * Lets a user change an existing restaurant booking by choosing a party size, date and time,
 * picking one of up to three offered slots, holding that slot, and then booking it. The
 * reservation arrives as a serialized fragment argument, is stored in the reservation view model
 * in onCreate, and drives view setup in onCreateView. Each change to party size, date or time
 * clears any held slot. It then fetches availability, but only when the choice differs from the
 * saved reservation. Checking a time radio button requests a slot lock, and the continue button is
 * enabled only while a lock is held. Booking uses the lock's token and, on success, swaps the form
 * panel for a confirmation panel whose done button finishes the activity with a result.
 */
package com.velverel.playbytr.opentable.ui

import app.util3.calendarToLocalDate
import app.util3.calendarToLocalDateTime
import app.util3.toEpochMillisAt
import app.timepicker.LocationFragment
import app.timepicker.TimePickerFragment
import app.common.dpToPx
import app.common.showCaesarsErrorDialog
import app.common.usLocale
import app.opentable.CalendarFactory
import app.opentable.OpenTableAvailabilityResponse
import app.opentable.OpenTableReservation
import listeners.OpenTableHost
import app.reservation.DateSelectionViewModel
import app.reservation.OpenTableReservationViewModel
import app.result.ReservationResult
import app.resources2.ColorIds
import app.resources2.LayoutIds
import res.PluralResources
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.ViewIds
import app.session.AnalyticsTracker
import app.util3.linkifyTexts
import app.util3.Logger
import app.databinding.SectionedFormBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.velverel.playbytr.opentable.OpenTableBookingResponse
import com.velverel.playbytr.opentable.OpenTableSlotLockResponse
import com.velverel.playbytr.opentable.OpenTableTime
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.web.WebLinkLauncher
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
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
 * Screen for choosing, holding and booking a new slot for one reservation. It keeps the chosen
 * calendar, the held lock and the view references as mutable fields that its handlers read and
 * write.
 */
class OpenTableReservationFragment : LocationFragment() {

    /**
     * Set in onAttach only when the host context implements the host interface; otherwise it stays
     * null.
     */
    private var callbacks: OpenTableHost? = null

    /**
     * Root of the data-bound layout, assigned in onCreateView. Every findViewById in this class
     * goes through it, so lookups return null before that point.
     */
    private var rootView: View? = null

    /**
     * Confirmation panel, shown alone once a booking succeeds.
     */
    private var primaryPanel: View? = null
    /**
     * Form panel, shown alone while the user is still choosing.
     */
    private var secondaryPanel: View? = null

    /**
     * Party size kept as text for the summary line. It is "2" after onCreate and becomes position
     * + 1 whenever the spinner reports a selection.
     */
    private var partySize: String? = null

    /**
     * Id of the last radio button acted on; -1 means none. resetSelection sets -1 so that the
     * RadioGroup's own -1 callback after clearCheck is recognised as no change.
     */
    private var checkedRadioId: Int? = null
    /**
     * Start time of the slot whose lock succeeded. It is set and cleared together with slotLock,
     * and bookSlot needs both.
     */
    private var selectedDateTime: LocalDateTime? = null
    /**
     * Lock returned for the chosen slot. While it is non-null the continue button is enabled and
     * its token is sent with the booking.
     */
    private var slotLock: OpenTableSlotLockResponse? = null
    /**
     * Mutable date and time the user is searching for. The date and time pickers change its fields
     * in place, and the availability fetch and the change check read it.
     */
    private var selectedCalendar: Calendar? = null
    /**
     * Last spinner position passed to onPartySizeSelected; the starting 1 corresponds to a party
     * of two.
     */
    private var spinnerPosition: Int? = 1

    /**
     * View model obtained through Koin; it holds the reservation being changed and runs the
     * availability, lock and booking requests.
     */
    private val reservationViewModel: OpenTableReservationViewModel by viewModel()

    /**
     * Scoped to this fragment through ownerProducer, so the date picker dialog that receives it
     * shares this fragment's instance.
     */
    private val sharedViewModel: DateSelectionViewModel by viewModels(ownerProducer = { this })

    private var summaryText: TextView? = null
    private var messageText: TextView? = null
    private var partySizeSpinner: Spinner? = null
    private var dateText: TextView? = null
    private var timeText: TextView? = null
    private var timeRadioGroup: RadioGroup? = null
    private var firstSlotButton: RadioButton? = null
    private var secondSlotButton: RadioButton? = null
    private var thirdSlotButton: RadioButton? = null
    private var slotButtons: Array<RadioButton?> = arrayOf()
    private var continueButton: AppCompatButton? = null

    /**
     * Short month and two-digit day, used for the date row and after a today or tomorrow prefix.
     */
    private val dayFormat = SimpleDateFormat("MMM dd", usLocale())
    /**
     * Abbreviated weekday before month and day, used when the date is neither today nor tomorrow.
     */
    private val weekdayFormat = SimpleDateFormat("EEE, MMM dd", usLocale())
    private val timeFormat = SimpleDateFormat("h:mm a", usLocale())

    /**
     * Fills the three slot radio buttons from an availability response and chooses which message
     * to show. A non-empty list shows up to its first three entries, an empty list shows a
     * no-availability message naming the venue, and a null list shows the generic no-times
     * message.
     */
    private fun showSearchResults(searchResponse: OpenTableAvailabilityResponse) {
        // Slot times are LocalDateTime values, so they are formatted with a java.time formatter
        // rather than the SimpleDateFormat fields.
        val timeFormatter = DateTimeFormatter.ofPattern("h:mm a", usLocale())

        // Equals true only for a non-null, non-empty list; the two later branches separate an
        // empty list from a null one.
        if (searchResponse.timesAvailable?.isNotEmpty() == true) {
            timeRadioGroup?.visibility = View.VISIBLE
            // Each button gets its slot stored as its tag, and onTimeOptionChecked reads that tag
            // back when the button is checked.
            val first = if (searchResponse.timesAvailable.isNotEmpty()) {
                searchResponse.timesAvailable[0]
            } else {
                null
            }

            // An entry without a time hides its button and clears the tag, so a stale slot from an
            // earlier search cannot be picked.
            if (first?.time != null) {
                firstSlotButton?.visibility = View.VISIBLE
                firstSlotButton?.text = timeFormatter.format(first.time)
                firstSlotButton?.tag = first
            } else {
                firstSlotButton?.visibility = View.GONE
                firstSlotButton?.tag = null
            }

            // Index guards stop a list of one or two entries from being indexed out of range. With
            // two entries, for example, the third button is hidden.
            val second = if (searchResponse.timesAvailable.size > 1) {
                searchResponse.timesAvailable[1]
            } else {
                null
            }

            if (second?.time != null) {
                secondSlotButton?.visibility = View.VISIBLE
                secondSlotButton?.text = timeFormatter.format(second.time)
                secondSlotButton?.tag = second
            } else {
                secondSlotButton?.visibility = View.GONE
                secondSlotButton?.tag = null
            }

            val third = if (searchResponse.timesAvailable.size > 2) {
                searchResponse.timesAvailable[2]
            } else {
                null
            }

            if (third?.time != null) {
                thirdSlotButton?.visibility = View.VISIBLE
                thirdSlotButton?.text = timeFormatter.format(third.time)
                thirdSlotButton?.tag = third
            } else {
                thirdSlotButton?.visibility = View.GONE
                thirdSlotButton?.tag = null
            }

            // No slot had a time to show
            if (firstSlotButton?.visibility == View.GONE &&
                secondSlotButton?.visibility == View.GONE &&
                thirdSlotButton?.visibility == View.GONE
            ) {
                // Reached when the list had entries but none of the first three carried a time.
                messageText?.text = getString(StringResources.noTimesAvailable)
                messageText?.visibility = View.VISIBLE
                timeRadioGroup?.visibility = View.GONE
            } else {
                messageText?.text = ""
                messageText?.visibility = View.GONE
                timeRadioGroup?.visibility = View.VISIBLE
            }
        } else if (searchResponse.timesAvailable?.isEmpty() == true) {
            // The venue name fills the string's placeholder; a missing reservation passes null.
            messageText?.text =
                getString(
                    StringResources.noAvailabilityAtVenue,
                    reservationViewModel.currentReservation?.reservationVenue
                )

            messageText?.visibility = View.VISIBLE
            timeRadioGroup?.visibility = View.GONE
        } else {
            messageText?.text = getString(StringResources.noTimesAvailable)
            messageText?.visibility = View.VISIBLE
            timeRadioGroup?.visibility = View.GONE
        }
    }

    /**
     * Shown when the availability request fails, as opposed to succeeding with no times.
     */
    private fun showNoSlots() {
        messageText?.text = getString(StringResources.availabilityError)
        messageText?.visibility = View.VISIBLE
        timeRadioGroup?.visibility = View.GONE
    }

    /**
     * Completes a successful booking response. It closes the progress prompt, rejects a null or
     * zero confirmation number with an error dialog, and otherwise builds the confirmation record
     * and shows it. Nothing runs once the fragment is detached from its activity.
     */
    private fun handleBookingConfirmed(
        response: OpenTableBookingResponse,
        selectedSlotDate: Date,
    ) {
        if (activity != null) {
            listener?.onClose()

            if (response.confirmationNumber == null || response.confirmationNumber == 0) {
                showCaesarsErrorDialog(
                    requireActivity() as AppCompatActivity,
                    getString(
                        StringResources.bookingFailed,
                        reservationViewModel.currentReservation?.reservationVenue ?: ""
                    ),
                    getString(StringResources.errorDialogTitle),
                    getString(StringResources.errorDialogButton),
                    VelverelError(
                        "Invalid confirmation number.",
                    )
                )
                return
            }

            // The record shown on the confirmation panel combines the guest's first name from the
            // reservation, the slot date the user booked and the party size echoed by the
            // response.
            val otReservation = OpenTableReservation()

            response.confirmationNumber?.let {
                otReservation.setConfirmationNumber(it)
            }

            otReservation.guestName = reservationViewModel.currentReservation?.guestFirstName
            otReservation.reservationDate = selectedSlotDate
            otReservation.partySize = response.partySize

            Logger.logWarning("OpenTable", "Opentable Confirmation: ${response.confirmationNumber}")

            AnalyticsTracker.ReservationsTracker.trackModifyOpenTable(
                reservationViewModel.currentReservation?.reservationVenue ?: "",
                otReservation.partySize,
                otReservation.reservationDate ?: selectedSlotDate
            )
            // Marks the activity result as OK as soon as the booking is confirmed, before the user
            // taps done.
            requireActivity().setResult(AppCompatActivity.RESULT_OK)
            populateConfirmation(otReservation)
        }
    }

    /**
     * Returns the today or tomorrow string followed by month and day, or weekday, month and day
     * for any other date. Days ahead are counted by day of year. In the same year, 0 gives today
     * and 1 gives tomorrow. When the date falls in the next year, the current year's length is
     * added: in a 365-day year, today at day 365 and the date at day 1 gives 365 + 1 - 365 = 1,
     * which is tomorrow.
     */
    private fun formatDateLabel(date: Date): String {
        val approvedCal = GregorianCalendar().also { it.setTime(date) }
        val today = Calendar.getInstance()
        var label = ""
        if (today.get(Calendar.YEAR) == approvedCal.get(Calendar.YEAR)) {
            val daysUntil = approvedCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
            when (daysUntil) {
                0 -> label += getString(StringResources.today)
                1 -> label += getString(StringResources.tomorrow)
            }
        } else {
            // A date two or more years ahead, or any earlier year, gets no prefix.
            if (approvedCal.get(Calendar.YEAR) - today.get(Calendar.YEAR) == 1) {
                // Approved date is early next year
                val daysUntil = today.getActualMaximum(Calendar.DAY_OF_YEAR) +
                        approvedCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
                when (daysUntil) {
                    0 -> label += getString(StringResources.today)
                    1 -> label += getString(StringResources.tomorrow)
                }
            }
        }

        if (label.isNotEmpty()) {
            label += " " + dayFormat.format(date)
        } else {
            label = weekdayFormat.format(date)
        }

        return label
    }

    private fun formatPartySize(partySize: Int): String {
        // Uses the plural resource, so a party of 1 and a party of 5 can read differently; the
        // count also fills the placeholder.
        return resources.getQuantityString(PluralResources.guest, partySize, partySize)
    }

    /**
     * Builds "party, date time" for the summary line. The party part comes from the fragment's
     * partySize text, not from the reservation's own party size.
     */
    private fun formatReservationSummary(reservation: RestaurantReservation): String {
        val partyFormatted = resources.getString(StringResources.partySizeSummary, partySize)

        // The reservation's LocalDateTime is turned into a Date at the device's time zone, because
        // the label helpers work on Date.
        val reservationDate = reservation.reservationDateTime?.let {
            val id = ZoneId.systemDefault()

            Date(it.toEpochMillisAt(id))
        }

        val dateStr = if (reservationDate != null) {
            formatDateLabel(reservationDate)
        } else {
            ""
        }

        val timeStr = if (reservationDate != null) {
            formatTimeLabel(reservationDate)
        } else {
            ""
        }

        // With no reservation time, the date and time parts are empty, leaving only the party
        // text, a comma and trailing spaces.
        return "$partyFormatted, $dateStr $timeStr"
    }

    private fun formatTime(date: Date): String {
        return timeFormat.format(date)
    }

    private fun formatTimeLabel(date: Date): String {
        return resources.getString(StringResources.atTime, timeFormat.format(date))
    }

    /**
     * Requests availability for the selected calendar and spinner party size and sends each
     * emitted state to handleAvailabilityResult. Nothing is requested while selectedCalendar is
     * null.
     */
    private fun loadAvailableSlots() {
        messageText?.visibility = View.GONE
        selectedCalendar?.let {
            // Spinner positions are zero-based, so position 3 means a party of 4. With no spinner,
            // the fallback 1 gives a party of 2, matching the default elsewhere.
            val partySize = (partySizeSpinner?.selectedItemPosition ?: 1) + 1
            reservationViewModel.fetchReservationsOn(it.time, partySize)
                .observe(viewLifecycleOwner) { result ->
                    handleAvailabilityResult(result)
                }
        }
    }

    /**
     * Sets the view model's searched flag to true only while a request is loading and clears it on
     * either outcome.
     */
    private fun handleAvailabilityResult(result: ReservationResult<OpenTableAvailabilityResponse>) {
        when (result) {
            is ReservationResult.Loading -> {
                reservationViewModel.searched = true
            }
            is ReservationResult.Success -> {
                reservationViewModel.searched = false
                showSearchResults(result.value)
            }
            is ReservationResult.Failure -> {
                reservationViewModel.searched = false
                showNoSlots()
            }
        }
    }

    /**
     * Starts holding a slot. A null slot, from an unchecked or unknown button, only clears the
     * current selection. Otherwise it opens a non-cancellable progress prompt and requests a lock
     * using the reservation's booking id, the slot time and the party size.
     */
    private fun selectSlot(slot: OpenTableTime?) {
        if (slot == null) {
            resetSelection()
            return
        }

        val slotDate = slot.time
        val partySize = (partySizeSpinner?.selectedItemPosition ?: 1) + 1
        val openTableId: String? = reservationViewModel.currentReservation?.openTableId

        updateContinueButton()
        listener?.onAction(
            getString(StringResources.lockingSlotTitle),
            getString(StringResources.lockingSlotMessage),
            false
        )

        // Without a booking id or slot time no lock is requested, so the progress prompt just
        // opened is closed at once.
        if (openTableId != null && slotDate != null) {
            reservationViewModel.lockSlot(
                openTableId,
                slotDate,
                partySize
            ).observe(viewLifecycleOwner) { result ->
                handleSlotLockResult(slotDate, result)
            }
        } else {
            listener?.onClose()
        }
    }

    /**
     * Only a successful lock stores the lock and slot time, which enables continue. A failure
     * clears the selection, closes the progress prompt and shows an error dialog built from the
     * returned error.
     */
    private fun handleSlotLockResult(
        slotDateTime: LocalDateTime,
        result: ReservationResult<OpenTableSlotLockResponse>,
    ) {
        when (result) {
            is ReservationResult.Loading -> {}
            is ReservationResult.Success -> {
                listener?.onClose()
                slotLock = result.value
                selectedDateTime = slotDateTime
                updateContinueButton()
            }
            is ReservationResult.Failure -> {
                resetSelection()
                listener?.onClose()
                showCaesarsErrorDialog(
                    requireActivity() as AppCompatActivity,
                    getString(StringResources.slotLockFailed),
                    getString(StringResources.errorDialogTitle),
                    getString(StringResources.errorDialogButton),
                    result.error as VelverelError,
                )
            }
        }
    }

    /**
     * Installs a fixed 20-row adapter whose rows read as party sizes 1 to 20, preselects the
     * reservation's party size, and routes later selections to onPartySizeSelected.
     */
    private fun setupPartySpinner() {
        val adapter = object : SpinnerAdapter {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
            ): View? {
                // Reuses the recycled row when there is one, and otherwise inflates the dropdown
                // row layout. Every row's label is position + 1.
                val dropdown = convertView ?: activity?.layoutInflater
                    ?.inflate(
                        ResourceIds.spinnerDropdownItem,
                        parent,
                        false,
                    )
                // Adds a 5dp left inset to dropdown rows only; the collapsed view returned by
                // getView has no added padding.
                dropdown?.setPadding(dpToPx(activity, 5), 0, 0, 0)
                (dropdown as TextView).text = getString(StringResources.partySizeOption, position + 1)

                return dropdown
            }

            // The row count never changes, so data observers are never called back.
            override fun registerDataSetObserver(observer: DataSetObserver) {
            }

            override fun unregisterDataSetObserver(observer: DataSetObserver) {
            }

            override fun getCount(): Int {
                return 20
            }

            override fun getItem(position: Int): Any {
                // getItem reads the party size string array, while the visible labels come from
                // the party size option string.
                return resources.getStringArray(LayoutIds.partySizes)[position]
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            override fun getItemViewType(position: Int): Int {
                return 0
            }

            override fun hasStableIds(): Boolean {
                return false
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView ?: activity?.layoutInflater
                    ?.inflate(
                        ResourceIds.spinnerItem,
                        parent,
                        false,
                    )
                (view as TextView).text = getString(StringResources.partySizeOption, position + 1)

                return view
            }

            override fun getViewTypeCount(): Int {
                // All the items are textViews.
                return 1
            }

            override fun isEmpty(): Boolean {
                return false
            }
        }

        partySizeSpinner?.adapter = adapter

        // A reservation without a party size is treated as a party of 2, the same default
        // isReservationModified uses.
        val partySize = reservationViewModel.currentReservation?.partySize ?: 2

        // Party size n maps to position n - 1; a size below 1 falls back to position 1, a party of
        // 2.
        partySizeSpinner?.setSelection(if (partySize >= 1) partySize - 1 else 1)

        partySizeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long,
            ) {
                onPartySizeSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Drops the held lock and slot time, unchecks the time buttons, and disables continue.
     * checkedRadioId is set to -1 before clearCheck, so the group's -1 callback matches it and
     * does not start another lock.
     */
    private fun resetSelection() {
        checkedRadioId = -1
        slotLock = null
        selectedDateTime = null

        val group = timeRadioGroup
        // Skipped when nothing is checked, so no extra change callback fires.
        if (group != null && group.checkedRadioButtonId > 0) {
            group.clearCheck()
        }

        updateContinueButton()
    }

    /**
     * The two panels are always shown one at a time: true shows the confirmation panel, false
     * shows the form.
     */
    private fun setPrimaryPanelVisible(visible: Boolean) {
        primaryPanel?.visibility = if (visible) View.VISIBLE else View.GONE
        secondaryPanel?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Continue depends only on a held lock, so it stays disabled until a lock request succeeds.
     */
    private fun updateContinueButton() {
        val enable = slotLock != null
        continueButton?.isEnabled = enable
    }

    /**
     * Looks up the form views once into fields. It must run before setupListeners, which attaches
     * handlers to these fields and sets their text.
     */
    private fun bindViews() {
        summaryText = rootView?.findViewById(ViewIds.reservationSummary)
        val reservation = reservationViewModel.currentReservation
        if (reservation != null) {
            summaryText?.text = formatReservationSummary(reservation)
        }
        messageText = rootView?.findViewById(ViewIds.messageText)
        partySizeSpinner = rootView?.findViewById(ViewIds.partySizeSpinner)
        dateText = rootView?.findViewById(ViewIds.dateText)
        timeText = rootView?.findViewById(ViewIds.timeText)
        timeRadioGroup = rootView?.findViewById(ViewIds.timeSlotGroup)
        firstSlotButton = rootView?.findViewById(ViewIds.firstSlot)
        secondSlotButton = rootView?.findViewById(ViewIds.secondSlot)
        thirdSlotButton = rootView?.findViewById(ViewIds.thirdSlot)
        // Used to recolour all three buttons whenever the checked one changes.
        slotButtons =
            arrayOf(
                firstSlotButton,
                secondSlotButton,
                thirdSlotButton,
            )
        continueButton = rootView?.findViewById(ViewIds.continueButton)
    }

    /**
     * Turns two labelled phrases in the contact text into links. The click handler matches the
     * tapped label back to its URL string and opens it; an unrecognised label does nothing.
     */
    private fun setupContactOptions() {
        rootView?.findViewById<TextView>(ViewIds.contactText)?.let { textView ->
            textView.text = getString(StringResources.contactText)
            textView.linkifyTexts(
                listOf(
                    getString(StringResources.firstLinkLabel),
                    getString(StringResources.secondLinkLabel),
                ),
            ) {
                val url = when (it) {
                    getString(StringResources.firstLinkLabel) -> getString(StringResources.firstLinkUrl)
                    getString(StringResources.secondLinkLabel) -> getString(StringResources.secondLinkUrl)
                    else -> null
                }

                if (url != null) {
                    WebLinkLauncher.launchUrl(requireContext(), url)
                }
            }
        }
    }

    /**
     * Wires the radio group, the continue button and the party spinner, then sets the starting
     * search date and time and shows them in the date and time rows.
     */
    private fun setupListeners() {
        timeRadioGroup?.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            onRadioChecked(group, checkedId)
        }

        continueButton?.setOnClickListener { v ->
            onContinueClick(v)
        }

        setupPartySpinner()

        // Uses the reservation's own date and time, with seconds and milliseconds zeroed, when it
        // has one.
        val calendar = CalendarFactory.create(5)
        val reservationDateTime = reservationViewModel.currentReservation?.reservationDateTime
        if (reservationDateTime != null) {
            calendar[Calendar.YEAR] = reservationDateTime.year
            // LocalDateTime months run from 1 to 12 and Calendar months from 0 to 11, hence the
            // minus one.
            calendar[Calendar.MONTH] = reservationDateTime.monthValue - 1
            calendar[Calendar.DAY_OF_MONTH] = reservationDateTime.dayOfMonth
            calendar[Calendar.HOUR_OF_DAY] = reservationDateTime.hour
            calendar[Calendar.MINUTE] = reservationDateTime.minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        } else if (calendar[Calendar.HOUR_OF_DAY] < 19) {
            calendar[Calendar.HOUR_OF_DAY] = 19
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        }

        selectedCalendar = calendar

        dateText?.text = dayFormat.format(calendar.time)
        timeText?.text = formatTime(calendar.time)
        rootView?.findViewById<View>(ViewIds.dateRow)?.setOnClickListener { onDateClick(it) }
        rootView?.findViewById<View>(ViewIds.timeRow)?.setOnClickListener { onTimeClick(it) }
    }

    /**
     * Sets up the form in a fixed order: header, view lookups, listeners, panel lookups, form
     * panel shown, contact links, and finally continue disabled because no lock is held yet.
     */
    private fun initViews(reservation: RestaurantReservation) {
        Logger.logDebug("OpenTable", "initOpenTableLayouts")

        populateVenueHeader(reservation)

        bindViews()
        setupListeners()

        primaryPanel = rootView?.findViewById<View>(ViewIds.confirmationPanel)
        secondaryPanel = rootView?.findViewById<View>(ViewIds.formPanel)

        setPrimaryPanelVisible(false)
        setupContactOptions()
        updateContinueButton()
    }

    /**
     * Shows the venue name upper-cased in US locale and keeps the header info view's space while
     * hiding it.
     */
    private fun populateVenueHeader(reservation: RestaurantReservation) {
        rootView?.findViewById<TextView>(ViewIds.venueName)?.text =
            reservation.reservationVenue?.uppercase(Locale.US)

        rootView?.findViewById<TextView>(ViewIds.headerInfo)?.visibility = View.INVISIBLE

    }

    /**
     * Tells whether the current spinner party size or selected calendar differs from the saved
     * reservation, as judged by the view model's hasChanged. It returns false when either date is
     * missing. In that case no availability search starts from the party, date or time handlers.
     */
    private fun isReservationModified(): Boolean {
        val currentReservation = reservationViewModel.currentReservation
        val isModified = with(currentReservation) {
            // A saved party size of null counts as 2, so a default spinner on such a reservation
            // does not count as a change.
            val savedPartySize = if (currentReservation?.partySize != null) {
                currentReservation.partySize
            } else {
                2
            }

            val currentPartySize = (partySizeSpinner?.selectedItemPosition ?: 1) + 1

            val newDate = if (selectedCalendar != null) {
                selectedCalendar?.let {
                    calendarToLocalDateTime(
                        it
                    )
                }
            } else {
                null
            }

            val oldDate = currentReservation?.reservationDateTime

            if (newDate != null && oldDate != null) {
                OpenTableReservationViewModel.hasChanged(
                    savedPartySize,
                    currentPartySize,
                    oldDate,
                    newDate,
                )
            } else {
                false
            }
        }
        Logger.logDebug("OpenTable", "isCurrentReservationModified? $isModified")
        return isModified
    }

    /**
     * A new party size always drops the held slot, even when the search is skipped because nothing
     * differs from the saved reservation.
     */
    private fun onPartySizeSelected(position: Int) {
        resetSelection()
        spinnerPosition = position

        partySize = (position + 1).toString()

        if (isReservationModified()) {
            loadAvailableSlots()
        }
    }

    /**
     * Opens the date dialog with the fragment-scoped shared view model seeded with the current
     * search date, and applies whatever date the dialog reports.
     */
    private fun onDateClick(view: View) {
        val picker = OpenTableDatePickerDialog.newInstance(sharedViewModel)

        sharedViewModel.setSelectedDate(calendarToLocalDate(selectedCalendar))

        picker.setListener(object : OpenTableDatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(date: LocalDate?) {
                applyDate(date)
            }
        })

        picker.show(parentFragmentManager, "DATEPICKER")
    }

    /**
     * A null date puts the current search date back into the shared view model. A real date clears
     * the held slot, replaces year, month and day while keeping the chosen time, updates the date
     * row, and searches again if the result differs from the saved reservation.
     */
    private fun applyDate(date: LocalDate?) {
        if (date == null) {
            if (selectedCalendar != null) {
                sharedViewModel.setSelectedDate(
                    LocalDate.of(
                        selectedCalendar!![Calendar.YEAR],
                        selectedCalendar!![Calendar.MONTH] + 1,
                        selectedCalendar!![Calendar.DAY_OF_MONTH]
                    )
                )
            }
        } else {
            resetSelection()

            val calendar = selectedCalendar
            if (calendar != null) {
                calendar[Calendar.YEAR] = date.year
                calendar[Calendar.MONTH] = date.monthValue - 1
                calendar[Calendar.DAY_OF_MONTH] = date.dayOfMonth

                dateText?.text = dayFormat.format(calendar.time)
            }

            if (isReservationModified()) {
                loadAvailableSlots()
            }
        }
    }

    private fun onTimeClick(view: View) {
        openTimePicker(view)
    }

    /**
     * Gives the checked button the checked text colour and the others the unchecked colour. It
     * then starts a lock only when the checked id differs from the last one handled; an id other
     * than the three slot buttons passes null, which just clears the selection.
     */
    private fun onTimeOptionChecked(checkedId: Int) {
        slotButtons.forEach { button ->
            button?.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    if (button.isChecked) {
                        ColorIds.checkedSlotText
                    } else {
                        ColorIds.uncheckedSlotText
                    },
                )
            )
        }
        if (checkedId != checkedRadioId) {
            checkedRadioId = checkedId
            val selectedSlot =
                when (checkedId) {
                    // Casts the tag that showSearchResults stored on the button back to its slot.
                    ViewIds.firstSlot -> firstSlotButton?.tag as OpenTableTime
                    ViewIds.secondSlot -> secondSlotButton?.tag as OpenTableTime
                    ViewIds.thirdSlot -> thirdSlotButton?.tag as OpenTableTime
                    else -> null
                }
            selectSlot(selectedSlot)
        }
    }

    /**
     * Opens the time picker starting at the current search time. The picker is given minute
     * choices of 00 and 30 and a 30-minute interval, and the picked time is handed to applyTime.
     */
    private fun openTimePicker(view: View) {
        val initialCal: Calendar?
        val newFragment = TimePickerFragment()
        val chooseOpenTimeBundle = Bundle()
        initialCal = selectedCalendar
        if (initialCal != null) {
            chooseOpenTimeBundle.putInt("startHour", initialCal[Calendar.HOUR_OF_DAY])
            chooseOpenTimeBundle.putInt("startMinute", initialCal[Calendar.MINUTE])
        }
        chooseOpenTimeBundle.putStringArray("minutesArray", arrayOf("00", "30"))
        chooseOpenTimeBundle.putInt("minutesInterval", 30)
        newFragment.setArguments(chooseOpenTimeBundle)
        newFragment.setListener(TimePickerFragment.TimeSetCallback { hours, minutes ->
            applyTime(hours, minutes)
        })

        // Shown only while the fragment has an activity.
        activity?.let {
            newFragment.show(parentFragmentManager, "TIMEPICKER")
        }
    }

    /**
     * Clears the held slot, then tries the new hour and minute on a copy of the search calendar. A
     * time earlier than now shows a past-time message and returns, leaving the search calendar and
     * the time row as they were. Otherwise the time is applied and a search runs if the result
     * differs from the saved reservation.
     */
    private fun applyTime(hours: Int, minutes: Int) {
        resetSelection()
        val calendar = selectedCalendar
        if (calendar != null) {
            val approvedCal = GregorianCalendar()
            approvedCal.setTimeInMillis(calendar.timeInMillis)
            approvedCal[Calendar.HOUR_OF_DAY] = hours
            approvedCal[Calendar.MINUTE] = minutes

            if (approvedCal.time.before(Calendar.getInstance().time)) {
                listener?.onNavigate(
                    getString(StringResources.pastTimeTitle),
                    getString(StringResources.pastTimeMessage),
                )
                return
            }

            calendar[Calendar.HOUR_OF_DAY] = hours
            calendar[Calendar.MINUTE] = minutes
            timeText?.text = formatTime(calendar.time)
        }

        if (isReservationModified()) {
            loadAvailableSlots()
        }
    }

    private fun onContinueClick(view: View) {
        onContinueBooking(view)
    }

    private fun showMissingRestaurant() {
        Logger.logInfo("OpenTable", "no restaurant object found.")
        val activity = this.activity
        activity?.finish()
    }

    private fun onContinueBooking(view: View) {
        bookSlot()
    }

    /**
     * Books the held slot. It returns without doing anything unless both the slot time and its
     * lock are set, which happens together only after a successful lock.
     */
    private fun bookSlot() {
        val slotDateTime = selectedDateTime ?: return
        val lock = slotLock ?: return
        // The slot time as a Date at the device's zone is kept so that the confirmation screen
        // shows the time the user booked.
        val selectedDate = Date(
            slotDateTime.toEpochMillisAt(
                ZoneId.systemDefault(),
            )
        )
        val partySize = (partySizeSpinner?.selectedItemPosition ?: 1) + 1
        // Sends the phone field's current text; a missing field sends null.
        val phone =
            rootView?.findViewById<TextView>(ViewIds.phoneText)?.text?.toString()

        reservationViewModel.bookReservation(
            partySize,
            slotDateTime,
            phone,
            lock.reservationToken,
        ).observe(viewLifecycleOwner) { result -> handleBookingResult(selectedDate, result) }
    }

    /**
     * Loading shows a non-cancellable booking prompt. Success goes to handleBookingConfirmed with
     * the slot date. Failure closes the prompt and shows a booking-failed error dialog, but only
     * when listener is non-null.
     */
    private fun handleBookingResult(
        selectedSlotDate: Date,
        result: ReservationResult<OpenTableBookingResponse>,
    ) {
        when (result) {
            is ReservationResult.Loading -> {
                listener?.onAction(
                    getString(StringResources.bookingTitle),
                    getString(StringResources.bookingMessage),
                    false,
                )
                return
            }
            is ReservationResult.Success -> {
                handleBookingConfirmed(
                    result.value,
                    selectedSlotDate,
                )
            }
            is ReservationResult.Failure -> {
                if (listener != null) {
                    listener?.onClose()
                    showCaesarsErrorDialog(
                        requireActivity() as AppCompatActivity,
                        getString(
                            StringResources.bookingFailed,
                            reservationViewModel.currentReservation?.reservationVenue ?: "",
                        ),
                        getString(StringResources.errorDialogTitle),
                        getString(StringResources.errorDialogButton),
                        result.error as VelverelError,
                    )
                }
            }
        }
    }

    /**
     * Switches to the confirmation panel and fills it from the booked record: greeting with the
     * first word of the guest name, venue, date label, time, and party size.
     */
    private fun populateConfirmation(otReservation: OpenTableReservation) {
        setPrimaryPanelVisible(true)
        var confirmationName = otReservation.guestName ?: ""
        // split always returns at least one element, so the first word is taken. An empty or
        // missing name yields an empty greeting name.
        confirmationName =
            if (confirmationName.split(" ").toTypedArray().isNotEmpty()) {
                confirmationName.split(" ").toTypedArray()[0]
            } else {
                confirmationName
            }

        rootView?.findViewById<TextView>(ViewIds.confirmationName)?.text =
            getString(StringResources.confirmationGreeting, confirmationName.uppercase(Locale.US))
        rootView?.findViewById<TextView>(ViewIds.confirmationVenue)?.text = getString(
            StringResources.confirmationVenue,
            reservationViewModel.currentReservation?.reservationVenue
        )

        // The date is always set by handleBookingConfirmed before this call, so it is non-null
        // here.
        var confirmationDate = otReservation.reservationDate!!
        var approvedDateString = formatDateLabel(confirmationDate)

        rootView?.findViewById<TextView>(ViewIds.confirmationDate)?.text = approvedDateString
        approvedDateString = formatTime(confirmationDate)
        rootView?.findViewById<TextView>(ViewIds.confirmationTime)?.text = approvedDateString
        approvedDateString = formatPartySize(otReservation.partySize)
        rootView?.findViewById<TextView>(ViewIds.confirmationPartySize)?.text = approvedDateString
        rootView?.findViewById<AppCompatButton>(ViewIds.doneButton)?.setOnClickListener { onDoneClick(it) }
    }

    private fun onDoneClick(view: View) {
        finishWithBooking()
    }

    /**
     * Sets an OK result whose intent carries the booked-restaurant flag set to true, then closes
     * the activity. Nothing happens once the fragment is detached.
     */
    private fun finishWithBooking() {
        if (activity != null) {
            val resultData = Intent()
            resultData.putExtra("extraBookedRestaurant", true)
            requireActivity().setResult(AppCompatActivity.RESULT_OK, resultData)
            requireActivity().finish()
        }
    }

    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        onTimeOptionChecked(checkedId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves callbacks null instead of throwing.
        callbacks = context as? OpenTableHost
    }

    /**
     * Resets the radio marker and the party text, and stores the argument reservation in the view
     * model. onCreateView depends on this having happened first. A missing argument or one of the
     * wrong type stores null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkedRadioId = -1
        partySize = 2.toString()

        reservationViewModel.currentReservation = (
            arguments?.getSerializable(
                "argReservation"
            ) as? RestaurantReservation
        )
    }

    /**
     * Inflates the form through data binding with the reservation view model bound to it. It
     * builds the form when a reservation is present and otherwise finishes the activity, returning
     * the root either way.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding =
            DataBindingUtil.inflate<SectionedFormBinding>(
                inflater,
                ResourceIds.openTableReservation,
                container,
                false,
            )
        binding.setViewModel(reservationViewModel)

        rootView = binding.root

        val reservation = reservationViewModel.currentReservation

        if (reservation != null) {
            initViews(reservation)
        } else {
            showMissingRestaurant()
        }

        return rootView
    }

    /**
     * Creates the fragment with the reservation stored under the "argReservation" key, which
     * onCreate reads back.
     */
    companion object OpenTableReservationFragmentFactory {
        /**
         * Factory method for creating a [OpenTableReservationFragment] with the specified
         * [RestaurantReservation].
         */
        fun newInstance(reservation: RestaurantReservation): OpenTableReservationFragment {
            val fragment = OpenTableReservationFragment()

            val args = Bundle()

            args.putSerializable("argReservation", reservation)

            fragment.arguments = args

            return fragment
        }
    }
}
