/*
 * Shows one signed-in hotel reservation card in the home list as a Groupie bindable item and sends
 * its button taps to the callbacks it was given. bind fills the header from the card's reservation
 * view state. It then lays out the primary check-in or key button, up to four action buttons and
 * the room status row. Each tap goes through a static companion handler that wraps the work in
 * click tracing and reads the option held in the item's slot fields at tap time, so bind must fill
 * those fields first. For the NFC key option a React Native fragment is built, attached after a
 * post, and removed again on the next rebind or on unbind, with reactFragment as the handle they
 * share.
 */
package app.home.items

import android.app.Application
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.adapter.UtilityButtonAdapter
import app.databinding.SignedInReservationCardBinding
import app.flags.SessionStore
import app.home.callbacks.ReservationCardContract
import app.model.reservation.ReservationDates
import app.roomstatus.TortaRixStatus
import app.resources2.ColorIds
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.reactnative.ExitStateType
import app.util3.Logger
import app.util3.ReservationButtonHelper
import app.util3.ReservationButtonHelper.ButtonOption
import app.tracing.TraceSection
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.attractions.model.getAvailableFeaturedImageFullUrl
import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.reservations.ui.areReservationStatesEqual
import com.facebook.react.ReactFragment
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * All seven constructor values take part in equals, hashCode and toString. Only reservationCard
 * feeds hasSameContentAs, so two items that differ only in callbacks or context still count as
 * having the same content.
 */
class SignedInReservationCardItem(
    private val reservationCard: HomeCardItem.ReservationCard,
    private val callbacks: ReservationCardContract.MarketingCardCallbacks,
    private val environment: Environment,
    private val context: Context,
    private val velverelSharedPreferences: SessionStore,
    private val supportFragmentManager: FragmentManager,
    private val application: Application
) : BindableItem<SignedInReservationCardBinding>() {

    private var buttonAdapter: UtilityButtonAdapter? = null
    /**
     * Each slot field holds the option last bound to its button. The click handlers read these at
     * tap time, not at bind time, so a rebind changes what a tap does without replacing the
     * listener. When fewer buttons are shown, the later slots keep their old values, but their
     * buttons are GONE and cannot be tapped.
     */
    private var singleActionOption: ButtonOption? = null
    private var buttonOneOption: ButtonOption? = null
    private var buttonTwoOption: ButtonOption? = null
    private var buttonThreeOption: ButtonOption? = null
    private var buttonFourOption: ButtonOption? = null
    /**
     * This is the NFC key fragment now placed in nfcKeyFragmentContainer, or null.
     * bindPrimaryButtons removes the old one before building a new one, unbind removes it and
     * clears it, and attachReactFragment clears it when attaching fails.
     */
    private var reactFragment: ReactFragment? = null

    /**
     * This handles taps on the primary check-in button. Only the two check-in options do anything,
     * and each passes true to mark check-in rather than check-out. The HotelReservation test runs
     * again at tap time, even though bindPrimaryButtons already required a HotelReservation before
     * it set the listener.
     */
    private fun handleCheckInOption(state: ReservationViewState, option: ButtonOption) {
        when (option) {
            ButtonOption.LEGACY_CHECK_IN -> {
                if (state.reservation is HotelReservation) {
                    callbacks.onLegacyCheck(state, true)
                }
            }

            ButtonOption.DIGITAL_CHECK_IN -> {
                if (state.reservation is HotelReservation) {
                    callbacks.onDigitalCheck(state, true)
                }
            }

            else -> Unit
        }
    }

    /**
     * The order is primary button, then the action buttons, then the status row. Both option lists
     * come from reservationCard.reservationViewState. bind passes that same object as state, so
     * the lists and the state always describe one reservation.
     */
    private fun bindButtons(
        binding: SignedInReservationCardBinding,
        state: ReservationViewState,
    ) {
        val checkInButtons = ReservationButtonHelper
            .getCheckInButtons(reservationCard.reservationViewState)
        val actionButtons = ReservationButtonHelper
            .getActionButtons(reservationCard.reservationViewState)
        bindPrimaryButtons(binding, state, checkInButtons)
        bindUtilityButtons(binding, state, actionButtons)
        bindStatusRow(binding, state)
    }

    /**
     * This maps every tappable option to one callback. Check-in options pass true and check-out
     * options pass false to the same pair of callbacks. Both key-setup variants go to
     * onDigitalKeySetup. Options not listed do nothing.
     */
    @Suppress("LongMethod")
    private fun dispatchAction(
        option: ButtonOption,
        state: ReservationViewState,
    ) {
        when (option) {
            ButtonOption.SEE_HOSTS -> callbacks.onSeeHosts()
            ButtonOption.MANAGE -> callbacks.onManage(state)
            ButtonOption.CALL_FRONT_DESK -> callbacks.onCallFrontDesk(
                state.reservation.property
            )
            // A missing upgrade link is passed to the callback as an empty string; the call is not
            // skipped.
            ButtonOption.LEGACY_UPGRADE ->
                callbacks.onLegacyUpgrade(state.nor1UpgradeLink ?: "")
            ButtonOption.LUX_UPGRADE -> callbacks.onLuxUpgrade(state)
            ButtonOption.LEGACY_CHECK_IN -> callbacks.onLegacyCheck(state, true)
            ButtonOption.DIGITAL_CHECK_IN -> callbacks.onDigitalCheck(state, true)
            ButtonOption.LEGACY_CHECK_OUT -> callbacks.onLegacyCheck(state, false)
            ButtonOption.DIGITAL_CHECK_OUT -> callbacks.onDigitalCheck(state, false)
            ButtonOption.PRE_LEGACY_CHECK_IN -> callbacks.onPreLegacyCheckIn(state)
            ButtonOption.PRE_DIGITAL_CHECK_IN -> callbacks.onPreDigitalCheckIn(state)
            ButtonOption.ORDER_FOOD -> callbacks.onOrderFood(state)
            ButtonOption.FOLIO -> callbacks.onFolio(state)
            ButtonOption.DIGITAL_BLE_KEY_CURRENT -> callbacks.onDigitalBleKey(state)
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING ->
                callbacks.onDigitalKeySetup(state)
            ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT ->
                callbacks.onDigitalKeySetup(state)
            ButtonOption.DIGITAL_NFC_KEY_CURRENT -> callbacks.onDigitalNfcKey(state)
            ButtonOption.PICK_UP_KEYS -> callbacks.onPickUpKeys(state)
            else -> Unit
        }
    }

    @Suppress("LongMethod")
    private fun bindUtilityButtons(
        binding: SignedInReservationCardBinding,
        state: ReservationViewState,
        actionButtons: List<ButtonOption>
    ) {
        buttonAdapter = null
        buttonAdapter = UtilityButtonAdapter(actionButtons, object :
            UtilityButtonAdapter.ButtonClickListener {
            override fun onClick(option: ButtonOption) {
                when (option) {
                    ButtonOption.LEGACY_CHECK_OUT -> {
                        if (state.reservation is HotelReservation) {
                            callbacks.onLegacyCheck(state, false)
                        }
                    }
                    ButtonOption.SEE_HOSTS -> callbacks.onSeeHosts()
                    ButtonOption.MANAGE -> {
                        if (state.reservation is HotelReservation) {
                            callbacks.onManage(state)
                        }
                    }
                    ButtonOption.CALL_FRONT_DESK -> callbacks.onCallFrontDesk(
                        state.reservation.property
                    )
                    ButtonOption.LEGACY_UPGRADE -> {
                        reservationCard.reservationViewState.nor1UpgradeLink?.let {
                            callbacks.onLegacyUpgrade(it)
                        }
                    }
                    ButtonOption.LUX_UPGRADE -> callbacks.onLuxUpgrade(state)
                    ButtonOption.ORDER_FOOD -> callbacks.onOrderFood(state)
                    ButtonOption.DIGITAL_KEY_SETUP_FLOW_UPCOMING ->
                        callbacks.onDigitalKeySetup(state)

                    else -> Unit
                }
            }
        })
        // The visible list is computed again here from state rather than taken from the
        // actionButtons argument. Exactly one option shows the single round action button. Two to
        // four options fill the labeled buttons in list order. No options hides them all.
        val visibleButtons = ReservationButtonHelper
            .getActionButtons(state)
        when {
            // For example, [MANAGE] shows only resSingleActionButton with the MANAGE icon and
            // stores MANAGE in singleActionOption.
            visibleButtons.size == 1 -> {
                binding.resSingleActionButton.visibility = View.VISIBLE
                binding.resButtonOne.visibility = View.GONE
                binding.resButtonOneLabel.visibility = View.GONE
                singleActionOption = visibleButtons[0]
                singleActionOption?.let {
                    ReservationButtonHelper.bindButtonIcon(it, binding.resSingleActionButton, context)
                }
            }
            // This branch runs only when there are two or more options, because exactly one is
            // caught above. The first option goes to button one and the single action button is
            // hidden.
            visibleButtons.size >= 1 -> {
                binding.resSingleActionButton.visibility = View.GONE
                buttonOneOption = visibleButtons[0]
                buttonOneOption?.let {
                    ReservationButtonHelper.bindButtonWithImage(
                        it,
                        binding.resButtonOne,
                        binding.resButtonOneLabel,
                        context
                    )
                }
                binding.resButtonOne.visibility = View.VISIBLE
                binding.resButtonOneLabel.visibility = View.VISIBLE
            }
            else -> {
                binding.resSingleActionButton.visibility = View.GONE
                binding.resButtonOne.visibility = View.GONE
                binding.resButtonOneLabel.visibility = View.GONE
            }
        }
        // For example, with [SEE_HOSTS, MANAGE, FOLIO] buttons one to three are shown and filled,
        // and button four with its label is set to GONE.
        if (visibleButtons.size >= 2) {
            buttonTwoOption = visibleButtons[1]
            buttonTwoOption?.let {
                ReservationButtonHelper.bindButtonWithImage(
                    it,
                    binding.resButtonTwo,
                    binding.resButtonTwoLabel,
                    context
                )
            }
            binding.resButtonTwo.visibility = View.VISIBLE
            binding.resButtonTwoLabel.visibility = View.VISIBLE
        } else {
            binding.resButtonTwo.visibility = View.GONE
            binding.resButtonTwoLabel.visibility = View.GONE
        }
        if (visibleButtons.size >= 3) {
            buttonThreeOption = visibleButtons[2]
            buttonThreeOption?.let {
                ReservationButtonHelper.bindButtonWithImage(
                    it,
                    binding.resButtonThree,
                    binding.resButtonThreeLabel,
                    context
                )
            }
            binding.resButtonThree.visibility = View.VISIBLE
            binding.resButtonThreeLabel.visibility = View.VISIBLE
        } else {
            binding.resButtonThree.visibility = View.GONE
            binding.resButtonThreeLabel.visibility = View.GONE
        }
        if (visibleButtons.size >= 4) {
            buttonFourOption = visibleButtons[3]
            buttonFourOption?.let {
                ReservationButtonHelper.bindButtonWithImage(
                    it, binding.resButtonFour,
                    binding.resButtonFourLabel, context
                )
            }
            binding.resButtonFour.visibility = View.VISIBLE
            binding.resButtonFourLabel.visibility = View.VISIBLE
        } else {
            binding.resButtonFour.visibility = View.GONE
            binding.resButtonFourLabel.visibility = View.GONE
        }
        // Options past the fourth get no button. They are only logged, so with five options the
        // fifth cannot be reached from this card.
        if (visibleButtons.size > 4) {
            Logger.logDebug(
                "my_reservations_list_tag",
                "Too Many Reservations Options generated:$visibleButtons"
            )
        }
        // Each listener only captures state and this item. The option is read from the slot field
        // when the tap happens.
        binding.resSingleActionButton.setOnClickListener { view ->
            traceClick(view) { onSingleActionClick(this, state, view) }
        }
        binding.resButtonOne.setOnClickListener { view ->
            traceClick(view) { onResButtonOneClick(this, state, view) }
        }
        binding.resButtonTwo.setOnClickListener { view ->
            traceClick(view) { onResButtonTwoClick(this, state, view) }
        }
        binding.resButtonThree.setOnClickListener { view ->
            traceClick(view) { onResButtonThreeClick(this, state, view) }
        }
        binding.resButtonFour.setOnClickListener { view ->
            traceClick(view) { onResButtonFourClick(this, state, view) }
        }
        // These replace the listeners set just above with equivalent ones.
        binding.resSingleActionButton.setOnClickListener { view ->
            traceClick(view) { onSingleActionSecondaryClick(this, state, view) }
        }
        binding.resButtonOne.setOnClickListener { view ->
            traceClick(view) { onResButtonOneSecondaryClick(this, state, view) }
        }
        binding.resButtonTwo.setOnClickListener { view ->
            traceClick(view) { onResButtonTwoSecondaryClick(this, state, view) }
        }
        binding.resButtonThree.setOnClickListener { view ->
            traceClick(view) { onResButtonThreeSecondaryClick(this, state, view) }
        }
        binding.resButtonFour.setOnClickListener { view ->
            traceClick(view) { onResButtonFourSecondaryClick(this, state, view) }
        }
    }

    /**
     * The when is used as a statement, so it must list each status it cares about. STATUS_UNKNOWN
     * hides the row. The two known statuses show it with their own label string.
     */
    private fun bindStatusRow(
        binding: SignedInReservationCardBinding,
        state: ReservationViewState
    ) {
        when (state.tortaRixStatus) {
            TortaRixStatus.STATUS_UNKNOWN -> binding.roomStatusContainer.setVisibility(View.GONE)
            TortaRixStatus.PREPARING_ROOM,
            TortaRixStatus.ROOM_READY -> {
                binding.roomStatusContainer.setVisibility(View.VISIBLE)
                binding.roomStatusText.setText(context.getString(state.tortaRixStatus.labelRes))
            }
        }
    }

    /**
     * This shows at most one primary control: either primaryButton or the NFC key container. Every
     * option in checkInButtons is visited, and each one that matches writes the same views, so the
     * last matching option in the list decides the result. For example, [DIGITAL_CHECK_IN,
     * PICK_UP_KEYS] ends with the pick-up-keys text and listener on primaryButton.
     */
    @Suppress("LongMethod")
    private fun bindPrimaryButtons(
        binding: SignedInReservationCardBinding,
        state: ReservationViewState,
        checkInButtons: List<ButtonOption>
    ) {
        // The cast of state.reservation to HotelReservation in the pre-check-in branches is only
        // reached because this condition has already checked the type.
        if (ReservationButtonHelper.hasCheckInOption(state) &&
            state.reservation is HotelReservation
        ) {
            for (option in checkInButtons) {
                when (option) {
                    // Each branch sets the visibility of all three areas (primaryButton, its label
                    // and the NFC container), so nothing shown by an earlier option in the loop is
                    // left on screen by mistake.
                    ButtonOption.LEGACY_CHECK_IN -> {
                        binding.primaryButton.visibility = View.VISIBLE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.nfcKeyContainer.visibility = View.GONE
                        binding.primaryButton.setOnClickListener { view ->
                            traceClick(view) {
                                onLegacyCheckInClick(this, state, view)
                            }
                        }
                        ReservationButtonHelper.setButtonText(
                            option, binding.primaryButton, context
                        )
                    }
                    ButtonOption.DIGITAL_CHECK_IN -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        binding.primaryButton.visibility = View.VISIBLE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.primaryButton.setOnClickListener { view ->
                            traceClick(view) {
                                onDigitalCheckInClick(this, state, view)
                            }
                        }
                        ReservationButtonHelper.setButtonText(
                            option, binding.primaryButton, context
                        )
                    }
                    // The legacy pre-check-in button needs at least one day left. With
                    // daysUntilCheckIn 2 the button and its label show and the day count is passed
                    // to the text helper. With 0 or less both are hidden.
                    ButtonOption.PRE_LEGACY_CHECK_IN -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        val daysUntilCheckIn = (state.reservation as
                                HotelReservation).daysUntilCheckIn
                        if (daysUntilCheckIn > 0) {
                            binding.primaryButton.visibility = View.VISIBLE
                            binding.primaryButtonLabel.visibility = View.VISIBLE
                            binding.primaryButton.setOnClickListener { view ->
                                traceClick(view) {
                                    onPreLegacyCheckInClick(this, state, view)
                                }
                            }
                            ReservationButtonHelper.setButtonText(
                                option,
                                binding.primaryButton,
                                context,
                                daysUntilCheckIn
                            )
                        } else {
                            binding.primaryButton.visibility = View.GONE
                            binding.primaryButtonLabel.visibility = View.GONE
                        }
                    }
                    // The digital pre-check-in button also shows on the day itself. With
                    // daysUntilCheckIn 0 it is visible, and only negative values hide it.
                    ButtonOption.PRE_DIGITAL_CHECK_IN -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        val daysUntilCheckIn = (state.reservation as
                                HotelReservation).daysUntilCheckIn
                        if (daysUntilCheckIn >= 0) {
                            binding.primaryButton.visibility = View.VISIBLE
                            binding.primaryButtonLabel.visibility = View.VISIBLE
                            binding.primaryButton.setOnClickListener { view ->
                                traceClick(view) {
                                    onPreDigitalCheckInClick(this, state, view)
                                }
                            }
                            ReservationButtonHelper.setButtonText(
                                option,
                                binding.primaryButton,
                                context,
                                daysUntilCheckIn
                            )
                        } else {
                            binding.primaryButton.visibility = View.GONE
                            binding.primaryButtonLabel.visibility = View.GONE
                        }
                    }
                    ButtonOption.DIGITAL_BLE_KEY_CURRENT -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        binding.primaryButton.visibility = View.VISIBLE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.primaryButton.setOnClickListener { view ->
                            traceClick(view) {
                                onDigitalBleKeyClick(this, state, view)
                            }
                        }
                        ReservationButtonHelper.setButtonText(
                            option, binding.primaryButton, context
                        )
                    }
                    ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        binding.primaryButton.visibility = View.VISIBLE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.primaryButton.setOnClickListener { view ->
                            traceClick(view) {
                                onDigitalKeySetupClick(this, state, view)
                            }
                        }
                        ReservationButtonHelper.setButtonText(
                            option, binding.primaryButton, context
                        )
                    }
                    // The NFC key replaces primaryButton with a container that holds a room
                    // actions button, a React Native fragment area and a footer.
                    ButtonOption.DIGITAL_NFC_KEY_CURRENT -> {
                        binding.primaryButton.visibility = View.GONE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.nfcKeyContainer.visibility = View.VISIBLE
                        binding.roomActionsButton.setOnClickListener { view ->
                            traceClick(view) {
                                onRoomActionClick(this, state, view)
                            }
                        }
                        binding.nfcKeyFragmentContainer.setOnClickListener { view ->
                            traceClick(view) {
                                onDigitalNfcKeyClick(this, state, view)
                            }
                        }
                        // The fragment from an earlier bind is removed before either branch below
                        // runs. This keeps an old fragment from staying in the container after the
                        // new one replaces it or the error view takes its place.
                        reactFragment?.let {
                            supportFragmentManager.beginTransaction()
                                .remove(it)
                                .commit()
                        }
                        // When the card's loading-error flag is set, the error view and retry tap
                        // are shown instead of the key fragment, and no new fragment is built, so
                        // reactFragment keeps the reference just removed.
                        if (reservationCard.nfcLoadingError) {
                            binding.nfcKeyErrorView.visibility = View.VISIBLE
                            binding.nfcKeyFragmentContainer.visibility = View.GONE
                            binding.nfcKeyFooter.visibility = View.GONE
                            binding.nfcKeyErrorView.setOnClickListener { view ->
                                traceClick(view) {
                                    onNfcErrorRetryClick(this, view)
                                }
                            }
                            val errorMessage = context.getString(StringResources.nfcKeyErrorMessage)
                            val linkText = context.getString(StringResources.nfcKeyErrorAction)
                            // The two strings are joined with one space. The spans below color the
                            // message and the action text apart and leave the space uncolored.
                            val fullText = "$errorMessage $linkText"
                            val spannable = SpannableString(fullText)
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        ColorIds.nfcErrorMessage
                                    )
                                ),
                                0,
                                errorMessage.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The action span starts one character past the message to skip the
                            // space. For example, a 10-character message and a 5-character action
                            // make a 16-character text, with spans at [0,10) and [11,16).
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        ColorIds.nfcErrorAction
                                    )
                                ),
                                errorMessage.length + 1,
                                spannable.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            binding.nfcKeyErrorText.text = spannable
                        } else {
                            binding.nfcKeyErrorView.visibility = View.GONE
                            binding.nfcKeyFragmentContainer.visibility = View.VISIBLE
                            binding.nfcKeyFooter.visibility = View.VISIBLE
                            // The fragment runs the component named by NFC_EKEY with the card's
                            // launch options, and Fabric is turned off.
                            reactFragment = ReactFragment.Builder()
                                .setComponentName(ExitStateType.NFC_EKEY.componentName)
                                .setLaunchOptions(reservationCard.launchOptions)
                                .setFabricEnabled(false)
                                .build()
                            (application as TotalRewardsApp)
                                .reactNativeHostInstance
                                .reactInstanceManager
                                .onConfigurationChanged(context, null)
                            // Attaching is posted to the container's queue, so the transaction
                            // runs after this bind returns, not during it.
                            reactFragment?.let { fragment ->
                                binding.nfcKeyFragmentContainer.post {
                                    attachReactFragment(binding, this, fragment)
                                }
                            }
                        }
                    }
                    ButtonOption.PICK_UP_KEYS -> {
                        binding.nfcKeyContainer.visibility = View.GONE
                        binding.primaryButton.visibility = View.VISIBLE
                        binding.primaryButtonLabel.visibility = View.GONE
                        binding.primaryButton.setOnClickListener { view ->
                            traceClick(view) {
                                onPickUpKeysClick(this, state, view)
                            }
                        }
                        ReservationButtonHelper.setButtonText(
                            option, binding.primaryButton, context
                        )
                    }
                    else -> Unit
                }
            }
        }  else {
            // A non-hotel reservation, or a state with no check-in option, hides all of the
            // primary area.
            binding.primaryButton.visibility = View.GONE
            binding.primaryButtonLabel.visibility = View.GONE
            binding.nfcKeyContainer.visibility = View.GONE
        }
    }

    /**
     * Only hotel reservations fill the dates, nights, rooms, confirmation code and image. For any
     * other reservation type, only the property name is set here.
     */
    private fun bindHeader(
        binding: SignedInReservationCardBinding,
        state: ReservationViewState,
    ) {
        binding.propertyNameText.text = state.propertyName
        if (state.reservation is HotelReservation) {
            val reservation = state.reservation as HotelReservation
            // The room numbers are joined with a comma and a space. For example, rooms 1204 and
            // 1206 give "1204, 1206". A null room list gives null, which the blank check below
            // hides.
            val roomNumbers = state.reservation.hotelRooms
                ?.joinToString(", ") { it.number }
            binding.reservationDatesText.text = ReservationButtonHelper.formatDateRange(
                ReservationDates.checkInDateTime(reservation)?.toLocalDate(),
                ReservationDates.checkOutDateTime(reservation)?.toLocalDate()
            )
            val nights = state.reservation.numNights
            // The plural string gets the night count both to choose the form and as its format
            // argument, so 3 gives the "3 nights" form. A count of zero or less shows an empty
            // text.
            binding.numNightsText.text = if (nights >= 1) {
                context.resources.getQuantityString(
                    ColorResources.nights,
                    nights,
                    nights
                )
            } else {
                ""
            }
            binding.roomNumbersText.text = roomNumbers
            binding.confirmationCodeText.text = state.reservation.confirmationCode

            binding.confirmationCodeLabel.visibility = View.VISIBLE
            binding.confirmationCodeText.visibility = View.VISIBLE

            if (roomNumbers.isNullOrBlank()) {
                binding.roomNumbersText.visibility = View.GONE
                binding.roomNumbersLabel.visibility = View.GONE
            } else {
                binding.roomNumbersText.visibility = View.VISIBLE
                binding.roomNumbersLabel.visibility = View.VISIBLE
            }

            // The secondary and tertiary detail fields are always hidden on this card.
            binding.secondaryDetailLabel.visibility = View.GONE
            binding.secondaryDetailText.visibility = View.GONE
            binding.tertiaryDetailText.visibility = View.GONE

            val imageUrl = state.reservation.property?.getAvailableFeaturedImageFullUrl(
                environment
            )
            // With a URL, Picasso scales the image to fit the view and shows the placeholder while
            // it loads. Without one, the placeholder is set directly.
            if (imageUrl != null) {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .placeholder(DrawableIds.propertyPlaceholder)
                    .into(binding.propertyImage)
            } else {
                binding.propertyImage.setImageResource(DrawableIds.propertyPlaceholder)
            }
        }
    }

    /**
     * Both steps read the same view state object from the card held by this item.
     */
    override fun bind(viewBinding: SignedInReservationCardBinding, position: Int) {
        val state = reservationCard.reservationViewState
        bindHeader(viewBinding, state)
        bindButtons(viewBinding, state)
    }

    /**
     * The checks run in the same field order that hashCode uses, so equal items always give equal
     * hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignedInReservationCardItem) return false

        if (reservationCard != other.reservationCard) return false
        if (callbacks != other.callbacks) return false
        if (environment != other.environment) return false
        if (context != other.context) return false
        if (velverelSharedPreferences != other.velverelSharedPreferences) return false
        if (supportFragmentManager != other.supportFragmentManager) return false
        if (application != other.application) return false

        return true
    }

    /**
     * Every instance returns the same id, its layout resource. Groupie therefore treats any two
     * cards of this type as the same item and then calls hasSameContentAs to decide whether to
     * rebind.
     */
    override fun getId(): Long {
        return layout.toLong()
    }

    override fun getLayout(): Int {
        return ResourceIds.signedInReservationCard
    }

    /**
     * The content counts as equal when the reservation states match by areReservationStatesEqual,
     * the NFC loading-error flags match, and the launch options are equal. If other is not this
     * class, the cast throws and the catch returns false.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return try {
            areReservationStatesEqual(
            reservationCard.reservationViewState,
            (other as
                    SignedInReservationCardItem).reservationCard
                    .reservationViewState
        ) &&
                reservationCard.nfcLoadingError ==
                (other as SignedInReservationCardItem).reservationCard
                    .nfcLoadingError &&
                reservationCard.launchOptions ==
                (other as SignedInReservationCardItem).reservationCard
                    .launchOptions
        } catch (e: Exception) {
            false
        }
    }

    override fun hashCode(): Int {
        var result = reservationCard.hashCode()
        result = 31 * result + callbacks.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + velverelSharedPreferences.hashCode()
        result = 31 * result + supportFragmentManager.hashCode()
        result = 31 * result + application.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignedInPrimaryContentReservationCardItem" +
                "(reservationCard=$reservationCard, " +
                "callbacks=$callbacks, " +
                "environment=$environment, " +
                "context=$context, " +
                "appSharedPreferences=$velverelSharedPreferences, " +
                "supportFragmentManager=$supportFragmentManager, " +
                "application=$application)"
    }

    /**
     * The hosted fragment is removed and the reference cleared when the view is unbound. A later
     * bind of the NFC option then builds a new fragment.
     */
    override fun unbind(viewHolder: GroupieViewHolder<SignedInReservationCardBinding>) {
        super.unbind(viewHolder)
        reactFragment?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
            reactFragment = null
        }
    }

    override fun initializeViewBinding(view: View): SignedInReservationCardBinding {
        return SignedInReservationCardBinding.bind(view)
    }

    companion object Companion {

        // Wraps a click handler in the click tracing enter/exit calls.
        private fun traceClick(view: View, action: () -> Unit) {
            TraceSection.enterClick(view)
            // The finally makes exitClick run even if the action throws, so every enterClick has a
            // matching exit.
            try {
                action()
            } finally {
                TraceSection.exitClick()
            }
        }

        /**
         * Each companion handler gets the item passed in explicitly. It logs the tap, then sends
         * whatever option the matching slot holds at that moment to dispatchAction. An empty slot
         * makes the tap do nothing beyond logging.
         */
        @JvmStatic
        private fun onSingleActionClick(
           item: SignedInReservationCardItem,
           state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "singleActionButtonOnClick"
            )
            item.singleActionOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonOneClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonOneOnClick"
            )
            item.buttonOneOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonTwoClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonTwoOnClick"
            )
            item.buttonTwoOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonThreeClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonThreeOnClick"
            )
            item.buttonThreeOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonFourClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonFourOnClick"
            )
            item.buttonFourOption?.let {
                item.dispatchAction(it, state)
            }
        }

        /**
         * The secondary handlers are the listeners left attached after bindUtilityButtons runs.
         * Each one logs the same tag and message as its primary counterpart and sends the same
         * slot option.
         */
        @JvmStatic
        private fun onSingleActionSecondaryClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "singleActionButtonOnClick"
            )
            item.singleActionOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonOneSecondaryClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonOneOnClick"
            )
            item.buttonOneOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonTwoSecondaryClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonTwoOnClick"
            )
            item.buttonTwoOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonThreeSecondaryClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonThreeOnClick"
            )
            item.buttonThreeOption?.let {
                item.dispatchAction(it, state)
            }
        }

        @JvmStatic
        private fun onResButtonFourSecondaryClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            Logger.logDebug(
                "reservation_single_item_tag",
                "resButtonFourOnClick"
            )
            item.buttonFourOption?.let {
                item.dispatchAction(it, state)
            }
        }

        /**
         * The legacy and digital check-in taps go through handleCheckInOption, which checks the
         * reservation type again. The other primary taps go straight to dispatchAction with a
         * fixed option.
         */
        @JvmStatic
        private fun onLegacyCheckInClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.handleCheckInOption(
                state,
                ButtonOption.LEGACY_CHECK_IN
            )
        }

        @JvmStatic
        private fun onDigitalCheckInClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.handleCheckInOption(
                state,
                ButtonOption.DIGITAL_CHECK_IN
            )
        }

        @JvmStatic
        private fun onPreLegacyCheckInClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.PRE_LEGACY_CHECK_IN,
                state
            )
        }

        @JvmStatic
        private fun onPreDigitalCheckInClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.PRE_DIGITAL_CHECK_IN,
                state
            )
        }

        @JvmStatic
        private fun onDigitalBleKeyClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.DIGITAL_BLE_KEY_CURRENT,
                state
            )
        }

        @JvmStatic
        private fun onDigitalKeySetupClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.DIGITAL_KEY_SETUP_FLOW_CURRENT,
                state
            )
        }

        @JvmStatic
        private fun onPickUpKeysClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.PICK_UP_KEYS,
                state
            )
        }

        /**
         * The room actions button inside the NFC container calls its own callback, outside the
         * ButtonOption mapping.
         */
        @JvmStatic
        private fun onRoomActionClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.callbacks.onRoomActions(state)
        }

        @JvmStatic
        private fun onDigitalNfcKeyClick(
            item: SignedInReservationCardItem,
            state: ReservationViewState,
            view: View
        ) {
            item.dispatchAction(
                ButtonOption.DIGITAL_NFC_KEY_CURRENT,
                state
            )
        }

        /**
         * Only the card's loading-error flag is cleared here. This method does not rebind the
         * view.
         */
        @JvmStatic
        private fun onNfcErrorRetryClick(
            item: SignedInReservationCardItem,
            view: View
        ) {
            item.reservationCard.clearLoadingError()
        }

        /**
         * This runs from the posted message, after bind has returned. Attaching is skipped if the
         * container has no parent, or if the fragment manager has already saved its state, because
         * committing at that point would throw.
         */
        @JvmStatic
        private fun attachReactFragment(
            binding: SignedInReservationCardBinding,
            item: SignedInReservationCardItem,
            fragment: ReactFragment
        ) {
            try {
                if (binding.nfcKeyFragmentContainer.parent != null &&
                    !item.supportFragmentManager.isStateSaved
                ) {
                    item.supportFragmentManager.beginTransaction()
                        .replace(binding.nfcKeyFragmentContainer.id, fragment)
                        .commit()
                }
            } catch (e: IllegalArgumentException) {
                Logger.logDebug("HomeResCard", "Container recycled: ${e.message}")
                item.reactFragment = null
            }
        }
    }
}
